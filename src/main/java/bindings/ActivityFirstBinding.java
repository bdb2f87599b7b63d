/*
 * Binding with no view fields; the base holds only the root.
 */
package bindings;

import android.view.View;

/** Data binding of layout activity_first.xml. */
public class ActivityFirstBinding extends LayoutDataBinding {

    public ActivityFirstBinding(View root) {
        super(root);
    }
}
