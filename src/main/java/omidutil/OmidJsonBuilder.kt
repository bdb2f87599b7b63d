/*
 * Builds a new JSONObject per call, e.g. (1, 2, 3, 4) gives {"x":1,"y":2,"width":3,"height":4}.
 */
package omidutil

import org.json.JSONObject

object OmidJsonBuilder {
    /** A view's position and size as JSON. */
    @JvmStatic
    fun build(x: Int, y: Int, width: Int, height: Int): JSONObject =
        JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}
