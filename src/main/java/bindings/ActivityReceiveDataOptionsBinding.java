package bindings;

import android.view.View;

/** Data binding of layout activity_receive_data_options.xml. */
public class ActivityReceiveDataOptionsBinding extends LayoutDataBinding {

    public ActivityReceiveDataOptionsBinding(View root) {
        super(root);
    }
}
