package adapter

import android.webkit.WebView
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

/** The WebView provider's entry points. */
interface ItemAdapter {
    fun getStatics(): StaticsBoundaryInterface
    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface
    fun getProfileStore(): ProfileStoreBoundaryInterface
    fun supportedFeatures(): Array<String>
}
