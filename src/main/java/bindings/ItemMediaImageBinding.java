/*
 * Root-only binding; the base keeps the root and binds no variables.
 */
package bindings;

import android.view.View;

/** Data binding of layout item_media_image.xml. */
public class ItemMediaImageBinding extends LayoutDataBinding {

    public ItemMediaImageBinding(View root) {
        super(root);
    }
}
