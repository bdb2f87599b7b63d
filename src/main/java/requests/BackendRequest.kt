package requests

import java.net.URL

/** One post: where to, the API key if any, and the payload. */
class BackendRequest(val url: URL, val apiKey: String?, val payload: Any?)
