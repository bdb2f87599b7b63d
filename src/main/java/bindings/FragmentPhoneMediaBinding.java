/*
 * Root-only binding; the base keeps the root and binds no variables.
 */
package bindings;

import android.view.View;

/** Data binding of layout fragment_phone_media.xml. */
public class FragmentPhoneMediaBinding extends LayoutDataBinding {

    public FragmentPhoneMediaBinding(View root) {
        super(root);
    }
}
