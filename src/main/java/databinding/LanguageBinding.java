/*
 * Gives typed access to the activity_language layout's back icon, save button, language list and
 * ad frame. Either inflate overload creates the tree and passes its root to bind, which casts it
 * to ConstraintLayout and finds each view by id through RequiredViews.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_language.xml. */
public final class LanguageBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView back;
    public final AppCompatButton btnSave;
    public final RecyclerView rvLang;
    public final FrameLayout adLay;

    public LanguageBinding(ConstraintLayout rootView, ImageView back, AppCompatButton btnSave, RecyclerView rvLang,
            FrameLayout adLay) {
        this.rootView = rootView;
        this.back = back;
        this.btnSave = btnSave;
        this.rvLang = rvLang;
        this.adLay = adLay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes have no parent to build
     * LayoutParams from, and nothing is attached; the caller places the root itself.
     */
    public static LanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind receives the layout root and not parent; attaching
        // follows only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LanguageBinding bind(View rootView) {
        return new LanguageBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.back),
                RequiredViews.find(rootView, R.id.btnSave),
                RequiredViews.find(rootView, R.id.rvLang),
                RequiredViews.find(rootView, R.id.adLay));
    }
}
