/*
 * Gives typed access to the fragment_picker layout's content, progress, list and scroll views.
 * inflate creates the tree and passes its root to bind, which casts it to ConstraintLayout and
 * resolves each id through RequiredViews.find. The fields are final, so one instance always refers
 * to the same views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout fragment_picker.xml. */
public final class FragmentPickerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View contentLayout;
    public final View progressBar;
    public final RecyclerView recyclerView;
    public final View scrollView;

    public FragmentPickerBinding(ConstraintLayout rootView, View contentLayout, View progressBar,
            RecyclerView recyclerView, View scrollView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is the layout root rather than
        // parent; attaching is done by hand below, and only when asked.
        View root = inflater.inflate(R.layout.fragment_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPickerBinding bind(View rootView) {
        // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
        // id is looked up.
        return new FragmentPickerBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.contentLayout),
                RequiredViews.find(rootView, R.id.progressBar),
                RequiredViews.find(rootView, R.id.recyclerView),
                RequiredViews.find(rootView, R.id.scrollView));
    }
}
