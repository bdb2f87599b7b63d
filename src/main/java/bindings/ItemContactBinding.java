/*
 * Root-only binding; the base keeps the root and refuses variables.
 */
package bindings;

import android.view.View;

/** Data binding of layout item_contact.xml. */
public class ItemContactBinding extends LayoutDataBinding {

    public ItemContactBinding(View root) {
        super(root);
    }
}
