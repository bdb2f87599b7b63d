package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_show_local_received_file.xml. */
public final class ActivityShowLocalReceivedFileBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public ActivityShowLocalReceivedFileBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityShowLocalReceivedFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShowLocalReceivedFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_show_local_received_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShowLocalReceivedFileBinding bind(View rootView) {
        return new ActivityShowLocalReceivedFileBinding((ConstraintLayout) rootView);
    }
}
