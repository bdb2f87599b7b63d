/*
 * Root-only binding; the base keeps the root and binds no variables.
 */
package bindings;

import android.view.View;

/** Data binding of layout activity_send_data.xml. */
public class ActivitySendDataBinding extends LayoutDataBinding {

    public ActivitySendDataBinding(View root) {
        super(root);
    }
}
