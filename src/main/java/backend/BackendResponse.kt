package backend

import java.net.URL

/** The answer to a post: its status, a redirect target, and how long to wait before the next request. */
class BackendResponse(val status: Int, val redirectUrl: URL?, val nextRequestMillis: Long)
