/*
 * Each call builds a new ReplyProxyPeer; a null proxy, or one that is not a
 * JsReplyProxyBoundaryInterface, makes call throw.
 */
package boundary

import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** Creates the peer for the reply proxy [proxy]. */
class ReplyProxyPeerFactory(private val proxy: Any?) : Callable<Any> {
    override fun call(): Any = ReplyProxyPeer(proxy as JsReplyProxyBoundaryInterface)
}
