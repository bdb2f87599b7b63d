/*
 * Root-only binding; the base keeps the root and refuses every variable.
 */
package bindings;

import android.view.View;

/** Data binding of layout cloud_vault_grid_item.xml. */
public class CloudVaultGridItemBinding extends LayoutDataBinding {

    public CloudVaultGridItemBinding(View root) {
        super(root);
    }
}
