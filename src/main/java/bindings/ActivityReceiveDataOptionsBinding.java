/*
 * Finds the two option texts once, in the constructor, after the base has stored the root.
 */
package bindings;

import android.view.View;
import android.widget.TextView;
import com.example.smartswitchaws.R;

/** Data binding of layout activity_receive_data_options.xml. */
public class ActivityReceiveDataOptionsBinding extends LayoutDataBinding {
    public final TextView nearbyOption;
    public final TextView keyOption;

    public ActivityReceiveDataOptionsBinding(View root) {
        super(root);
        nearbyOption = RequiredViews.find(root, R.id.nearbyOption);
        keyOption = RequiredViews.find(root, R.id.keyOption);
    }
}
