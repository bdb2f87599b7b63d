package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.browser.BucketModel;
import bindings.LayoutDataBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Data binding of layout item_selection_bucket.xml with the variable model. */
public class ItemSelectionBucketBinding extends LayoutDataBinding {
    public final ImageView ivImage;
    public final TextView tvTitle;
    private BucketModel model;

    public ItemSelectionBucketBinding(View root) {
        super(root);
        ivImage = RequiredViews.find(root, R.id.ivImage);
        tvTitle = RequiredViews.find(root, R.id.tvTitle);
    }

    public BucketModel getModel() {
        return model;
    }

    public void setModel(BucketModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    protected void executeBindings() {
        BucketModel model;
        synchronized (this) {
            model = this.model;
            mDirtyFlags = 0L;
        }
        if (model != null) {
            tvTitle.setText(model.getName());
        }
    }

    public static ItemSelectionBucketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selection_bucket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSelectionBucketBinding(root);
    }
}
