/*
 * Holds only the root of list_image.xml; no child views are bound.
 */
package bindings;

import android.view.View;

/** Data binding of layout list_image.xml. */
public class ListImageBinding extends LayoutDataBinding {

    public ListImageBinding(View root) {
        super(root);
    }
}
