/*
 * Gives typed access to the fragment_transfer_help layout: the searching, no-device and two option
 * views, plus the included QR block. inflate builds the tree and passes its root to bind, which
 * looks up each id through RequiredViews.find. The qrLayout view is then wrapped by
 * LayoutQrCodeBinding.bind, so the nested binding is built from the same tree and refers to views
 * inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout fragment_transfer_help.xml. */
public final class FragmentTransferHelpBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View searchingLayout;
    public final View noDeviceLayout;
    public final View firstOptionLayout;
    public final View secondOptionLayout;
    /**
     * This holds a binding rather than the raw view, so the device name text and QR image are
     * reached as qrLayout.deviceNameText and qrLayout.qrImage.
     */
    public final LayoutQrCodeBinding qrLayout;

    public FragmentTransferHelpBinding(ConstraintLayout rootView, View searchingLayout, View noDeviceLayout,
            View firstOptionLayout, View secondOptionLayout, LayoutQrCodeBinding qrLayout) {
        this.rootView = rootView;
        this.searchingLayout = searchingLayout;
        this.noDeviceLayout = noDeviceLayout;
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionLayout = secondOptionLayout;
        this.qrLayout = qrLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transfer_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferHelpBinding bind(View rootView) {
        // The view with id qrLayout must be a LinearLayout containing deviceNameText and qrImage,
        // because LayoutQrCodeBinding.bind casts it and looks those ids up inside it.
        return new FragmentTransferHelpBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.searchingLayout),
                RequiredViews.find(rootView, R.id.noDeviceLayout),
                RequiredViews.find(rootView, R.id.firstOptionLayout),
                RequiredViews.find(rootView, R.id.secondOptionLayout),
                LayoutQrCodeBinding.bind(RequiredViews.find(rootView, R.id.qrLayout)));
    }
}
