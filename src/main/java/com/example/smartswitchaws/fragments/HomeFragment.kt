/*
 * Shows the home screen's native ad and reacts to the shared ad status. The binding lives from
 * onCreateView to onDestroyView. onViewCreated observes PermissionUtils.adStatus for as long as
 * the view exists and starts loading a medium native ad into adContainer.
 */
package com.example.smartswitchaws.fragments

import ads.NativeAdLoader
import ads.NativeAdSize
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.core.DelegatingWrapper
import app.dispatch.CallbackDispatcher
import app.transfer.ui.PermissionUtils
import databinding.FragmentHomeBinding

/**
 * Home content: a native ad in [FragmentHomeBinding.adContainer] (DelegatingWrapper shows or
 * hides it) and the first-run premium prompt, decided by CallbackDispatcher 3 from the ad status.
 */
class HomeFragment : Fragment() {
    private var viewBinding: FragmentHomeBinding? = null
    var adFailed = false

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    fun getBinding(): FragmentHomeBinding = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentHomeBinding.inflate(inflater, container, false)
        this.viewBinding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onAdStatus = CallbackDispatcher(this, 3)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never adds a second live observer.
        PermissionUtils.adStatus.observe(viewLifecycleOwner, Observer { onAdStatus.invoke(it) })
        NativeAdLoader.loadNativeAd(requireActivity(), getBinding().adContainer, com.bumptech.glide.f_2.b,
            NativeAdSize.MEDIUM, DelegatingWrapper(this, 0))
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views while it has no view.
        viewBinding = null
        super.onDestroyView()
    }
}
