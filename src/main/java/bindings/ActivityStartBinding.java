/*
 * Finds the progress bar, the version text and the banner frame of the start layout in the
 * constructor, after super has stored the root. The fields never change afterwards.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.example.smartswitchaws.R;

/** Data binding of layout activity_start.xml. */
public class ActivityStartBinding extends LayoutDataBinding {
    public final ProgressBar progressBar;
    public final TextView versionText;
    public final FrameLayout bannerLay;

    public ActivityStartBinding(View root) {
        super(root);
        progressBar = RequiredViews.find(root, R.id.progressBar);
        versionText = RequiredViews.find(root, R.id.versionText);
        bannerLay = RequiredViews.find(root, R.id.bannerLay);
    }
}
