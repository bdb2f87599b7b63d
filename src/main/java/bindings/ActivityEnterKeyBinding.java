package bindings;

import android.view.View;

/** Data binding of layout activity_enter_key.xml. */
public class ActivityEnterKeyBinding extends LayoutDataBinding {

    public ActivityEnterKeyBinding(View root) {
        super(root);
    }
}
