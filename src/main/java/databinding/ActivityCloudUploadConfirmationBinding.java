/*
 * Holds the root and three views of the cloud upload confirmation layout. inflate makes the view
 * tree, and bind finds each child by id under the root and calls the constructor. getRoot returns
 * that root for setContentView or a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.airbnb.lottie.LottieAnimationView;
import com.example.smartswitchaws.R;

/** Views of layout activity_cloud_upload_confirmation.xml. */
public final class ActivityCloudUploadConfirmationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final LottieAnimationView animationView;
    public final TextView shareText;

    public ActivityCloudUploadConfirmationBinding(ConstraintLayout rootView, ImageView backButton,
            LottieAnimationView animationView, TextView shareText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.animationView = animationView;
        this.shareText = shareText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCloudUploadConfirmationBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, as used for an activity's content view.
        return inflate(inflater, null, false);
    }

    public static ActivityCloudUploadConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false, then adds the root itself when asked, so bind always gets
        // the layout's own root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_cloud_upload_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCloudUploadConfirmationBinding bind(View rootView) {
        // The root is cast to ConstraintLayout, so the layout's top element must be one.
        return new ActivityCloudUploadConfirmationBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.backButton),
                RequiredViews.find(rootView, R.id.animationView),
                RequiredViews.find(rootView, R.id.shareText));
    }
}
