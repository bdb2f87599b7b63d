/*
 * Gives typed access to the activity_history layout's back icon, title text and menu button. Both
 * inflate overloads create the tree and pass its root to bind, which casts it to ConstraintLayout
 * and looks each id up through RequiredViews.find; the fields are final and fixed at construction.
 */
package historybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_history.xml. */
public final class HistoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgBack;
    public final TextView txtTitle;
    public final AppCompatButton menuButton;

    public HistoryBinding(ConstraintLayout rootView, ImageView imgBack, TextView txtTitle, AppCompatButton menuButton) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.txtTitle = txtTitle;
        this.menuButton = menuButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument form never attaches, so parent only shapes the root's LayoutParams and
        // may be null.
        return inflate(inflater, parent, false);
    }

    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root rather than parent; with
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HistoryBinding bind(View rootView) {
        // A root of any type other than ConstraintLayout makes this cast throw ClassCastException
        // before any view is looked up.
        return new HistoryBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.imgBack),
                RequiredViews.find(rootView, R.id.txtTitle),
                RequiredViews.find(rootView, R.id.menuButton));
    }
}
