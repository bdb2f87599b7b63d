/*
 * Root-only binding; the base keeps the root and binds no variables.
 */
package bindings;

import android.view.View;

/** Data binding of layout fragment_phone.xml. */
public class FragmentPhoneBinding extends LayoutDataBinding {

    public FragmentPhoneBinding(View root) {
        super(root);
    }
}
