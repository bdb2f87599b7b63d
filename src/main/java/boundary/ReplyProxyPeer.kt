package boundary

import androidx.webkit.JavaScriptReplyProxy
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The app-side peer of a page's reply proxy. */
class ReplyProxyPeer(@JvmField val boundaryInterface: JsReplyProxyBoundaryInterface) : JavaScriptReplyProxy()
