package Z0

/** A WebView feature; [b] tells whether this app's message listener supports it. */
class l_2(private val feature: String) {
    fun b(): Boolean = feature in SUPPORTED

    companion object {
        private val SUPPORTED = setOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

        @JvmField
        val a = l_2("WEB_MESSAGE_ARRAY_BUFFER")
    }
}
