/*
 * Root-only binding: no views are looked up, and the base keeps the root.
 */
package bindings;

import android.view.View;

/** Data binding of layout item_media_imagefolder.xml. */
public class ItemMediaImageFolderBinding extends LayoutDataBinding {

    public ItemMediaImageFolderBinding(View root) {
        super(root);
    }
}
