/*
 * Holds the image view and two text views of one image-bucket row, each handed in already found.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.example.smartswitchaws.R;
import com.google.android.material.imageview.ShapeableImageView;

/** Data binding of layout list_image_bucket.xml; DataBinderMapperImpl collects its views into slots 0 to 4. */
public class ListImageBucketBinding extends LayoutDataBinding {
    /**
     * Maps view ids to slots 1 to 4; here secondText takes slot 2 and firstText slot 3, the
     * reverse of the video-bucket table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.secondText, 2);
        sViewsWithIds.put(R.id.firstText, 3);
        sViewsWithIds.put(R.id.iconView, 4);
    }

    public final ShapeableImageView imageView;
    public final TextView firstText;
    public final TextView secondText;

    /**
     * iconView has a slot in the table but is neither passed in nor kept in a field here.
     */
    public ListImageBucketBinding(View root, ShapeableImageView imageView, TextView firstText, TextView secondText) {
        super(root);
        this.imageView = imageView;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
