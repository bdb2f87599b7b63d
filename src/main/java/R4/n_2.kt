package R4

import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** Kind 3 creates the peer for the reply proxy [proxy]. */
class n_2(private val proxy: Any?, val kind: Int) : Callable<Any> {
    override fun call(): Any = Z0.f_2(proxy as JsReplyProxyBoundaryInterface)
}
