/*
 * Support is an exact, case-sensitive lookup of the feature string in a fixed two-name set;
 * WEB_MESSAGE_ARRAY_BUFFER is a ready instance that reports true.
 */
package boundary

/** A WebView feature; [isSupported] tells whether this app's message listener supports it. */
class WebViewFeatureSupport(private val feature: String) {
    fun isSupported(): Boolean = feature in SUPPORTED

    companion object {
        private val SUPPORTED = setOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

        @JvmField
        val WEB_MESSAGE_ARRAY_BUFFER = WebViewFeatureSupport("WEB_MESSAGE_ARRAY_BUFFER")
    }
}
