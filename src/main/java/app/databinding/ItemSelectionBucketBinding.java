/*
 * Inflates item_selection_bucket and binds it exactly as ItemBucketBinding does. The super
 * constructor looks up ivImage and tvTitle, so this layout must hold views with those ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.smartswitchaws.R;

/** Data binding of layout item_selection_bucket.xml: the views and model of item_bucket.xml. */
public class ItemSelectionBucketBinding extends ItemBucketBinding {

    public ItemSelectionBucketBinding(View root) {
        super(root);
    }

    public static ItemSelectionBucketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selection_bucket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSelectionBucketBinding(root);
    }
}
