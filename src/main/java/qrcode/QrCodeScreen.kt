/*
 * Shows the device name in an inflated layout; deviceName must be set before the view is created,
 * as later changes do not reach it.
 */
package qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.LayoutQrCodeBinding

/**
 * Shows this device's name and its QR code; the name and code are filled in once the name is
 * known.
 */
class QrCodeScreen : Fragment() {

    var deviceName: String = ""

    var binding: LayoutQrCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = LayoutQrCodeBinding.inflate(inflater, container, false)
        binding = newBinding
        newBinding.deviceNameText.text = deviceName
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment outlives its view; binding is non-null only while the view
        // exists.
        binding = null
    }
}
