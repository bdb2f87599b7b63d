package app.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.item.ImageModel;
import bindings.LayoutDataBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

import java.io.File;

/** Data binding of layout item_selection_image.xml with the variable model. */
public class ItemSelectionImageBinding extends LayoutDataBinding {
    public final ImageView ivImage;
    public final ImageView ivSelect;
    private ImageModel model;

    public ItemSelectionImageBinding(View root) {
        super(root);
        ivImage = RequiredViews.find(root, R.id.ivImage);
        ivSelect = RequiredViews.find(root, R.id.ivSelect);
    }

    public ImageModel getModel() {
        return model;
    }

    public void setModel(ImageModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    protected void executeBindings() {
        ImageModel model;
        synchronized (this) {
            model = this.model;
            mDirtyFlags = 0L;
        }
        if (model != null) {
            ivImage.setImageURI(Uri.fromFile(new File(model.getPath())));
        }
    }

    public static ItemSelectionImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selection_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSelectionImageBinding(root);
    }
}
