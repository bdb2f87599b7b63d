/*
 * Root-only binding; the base keeps the root and refuses variables.
 */
package bindings;

import android.view.View;

/** Data binding of layout item_file.xml. */
public class ItemFileBinding extends LayoutDataBinding {

    public ItemFileBinding(View root) {
        super(root);
    }
}
