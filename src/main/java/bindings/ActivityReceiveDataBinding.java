/*
 * Finds eleven views of the receive screen once, in the constructor, through RequiredViews.find,
 * and keeps them as final fields so callers never search the view tree again. Three of them are
 * ConstraintLayout containers, each followed here by the buttons declared after it, and
 * layoutNative is a plain LinearLayout.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.smartswitchaws.R;

/** Data binding of layout activity_receive_data.xml. */
public class ActivityReceiveDataBinding extends LayoutDataBinding {
    public final ImageView ivBack;
    public final ConstraintLayout layoutPermission;
    public final Button btnAllow;
    public final ConstraintLayout layoutReceive;
    public final TextView tvKey;
    public final Button btnRetry;
    public final Button btnClose;
    public final ConstraintLayout layoutSuccess;
    public final Button btnOpen;
    public final Button btnDone;
    public final LinearLayout layoutNative;

    public ActivityReceiveDataBinding(View root) {
        super(root);
        // The lookups run after super(root), so the base already holds the root. These final
        // fields are assigned only here.
        ivBack = RequiredViews.find(root, R.id.ivBack);
        layoutPermission = RequiredViews.find(root, R.id.layoutPermission);
        btnAllow = RequiredViews.find(root, R.id.btnAllow);
        layoutReceive = RequiredViews.find(root, R.id.layoutReceive);
        tvKey = RequiredViews.find(root, R.id.tvKey);
        btnRetry = RequiredViews.find(root, R.id.btnRetry);
        btnClose = RequiredViews.find(root, R.id.btnClose);
        layoutSuccess = RequiredViews.find(root, R.id.layoutSuccess);
        btnOpen = RequiredViews.find(root, R.id.btnOpen);
        btnDone = RequiredViews.find(root, R.id.btnDone);
        layoutNative = RequiredViews.find(root, R.id.layoutNative);
    }
}
