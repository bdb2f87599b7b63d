/*
 * Holds only its root view; no views are looked up here.
 */
package bindings;

import android.view.View;

/** Data binding of layout activity_main.xml. */
public class ActivityMainBinding extends LayoutDataBinding {

    public ActivityMainBinding(View root) {
        super(root);
    }
}
