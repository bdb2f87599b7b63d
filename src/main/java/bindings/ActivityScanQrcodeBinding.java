/*
 * Root-only binding; the base keeps the root and refuses every variable.
 */
package bindings;

import android.view.View;

/** Data binding of layout activity_scan_qrcode.xml. */
public class ActivityScanQrcodeBinding extends LayoutDataBinding {

    public ActivityScanQrcodeBinding(View root) {
        super(root);
    }
}
