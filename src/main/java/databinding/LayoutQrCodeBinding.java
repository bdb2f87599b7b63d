/*
 * Gives typed access to the layout_qr_code layout, whose root is a LinearLayout holding the device
 * name text and the QR image. It can be inflated on its own through inflate, or wrapped around an
 * existing tree through bind, which is how FragmentTransferHelpBinding builds its qrLayout field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout layout_qr_code.xml. */
public final class LayoutQrCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView deviceNameText;
    public final ImageView qrImage;

    public LayoutQrCodeBinding(LinearLayout rootView, TextView deviceNameText, ImageView qrImage) {
        this.rootView = rootView;
        this.deviceNameText = deviceNameText;
        this.qrImage = qrImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutQrCodeBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the returned root is free for the caller to add
        // wherever it is needed.
        return inflate(inflater, null, false);
    }

    public static LayoutQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root comes back for bind; if attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutQrCodeBinding bind(View rootView) {
        return new LayoutQrCodeBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, R.id.deviceNameText),
                RequiredViews.find(rootView, R.id.qrImage));
    }
}
