/*
 * Holds a static table from view id to slot for five views, and passes the caller's binding
 * component and local field count straight to the base.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import com.example.smartswitchaws.R;

/** Data binding of layout item_menu.xml; DataBinderMapperImpl collects its views into slots 0 to 5. */
public class ItemMenuBinding extends LayoutDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots start at 1 here. SparseIntArray.get returns 0 for an id that isn't listed.
        sViewsWithIds.put(R.id.firstImage, 1);
        sViewsWithIds.put(R.id.secondImage, 2);
        sViewsWithIds.put(R.id.firstText, 3);
        sViewsWithIds.put(R.id.secondText, 4);
        sViewsWithIds.put(R.id.lastImage, 5);
    }

    public ItemMenuBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
