/*
 * Inflates item_selection_image and binds it exactly as ItemImageBinding does. The super
 * constructor looks up ivImage and ivSelect, so this layout must hold views with those ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.smartswitchaws.R;

/** Data binding of layout item_selection_image.xml: the views and model of item_image.xml. */
public class ItemSelectionImageBinding extends ItemImageBinding {

    public ItemSelectionImageBinding(View root) {
        super(root);
    }

    public static ItemSelectionImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selection_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSelectionImageBinding(root);
    }
}
