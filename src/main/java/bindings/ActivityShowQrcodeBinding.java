/*
 * Root-only binding; the base keeps the root and ignores variables.
 */
package bindings;

import android.view.View;

/** Data binding of layout activity_show_qrcode.xml. */
public class ActivityShowQrcodeBinding extends LayoutDataBinding {

    public ActivityShowQrcodeBinding(View root) {
        super(root);
    }
}
