/*
 * Root-only binding, built with a null binding component and zero local fields.
 */
package bindings;

import android.view.View;

/** Data binding of layout activity_permission.xml. */
public class ActivityPermissionBinding extends LayoutDataBinding {

    public ActivityPermissionBinding(View root) {
        super(root);
    }
}
