/*
 * Keeps the ShapeableImageView and the icon ImageView of one video row, both handed in already
 * found; the root goes to LayoutDataBinding.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.example.smartswitchaws.R;
import com.google.android.material.imageview.ShapeableImageView;

/** Data binding of layout list_video.xml; DataBinderMapperImpl collects its views into slots 0 to 2. */
public class ListVideoBinding extends LayoutDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 follow the same order as the constructor's two view arguments.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.iconView, 2);
    }

    public final ShapeableImageView imageView;
    public final ImageView iconView;

    public ListVideoBinding(View root, ShapeableImageView imageView, ImageView iconView) {
        super(root);
        this.imageView = imageView;
        this.iconView = iconView;
    }
}
