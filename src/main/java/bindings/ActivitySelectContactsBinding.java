/*
 * Root-only binding: no views are looked up, and the base keeps the root.
 */
package bindings;

import android.view.View;

/** Data binding of layout activity_select_contacts.xml. */
public class ActivitySelectContactsBinding extends LayoutDataBinding {

    public ActivitySelectContactsBinding(View root) {
        super(root);
    }
}
