package Z0

import androidx.webkit.JavaScriptReplyProxy
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The app-side peer of a page's reply proxy. */
class f_2(@JvmField val a: JsReplyProxyBoundaryInterface) : JavaScriptReplyProxy()
