package models

import java.io.Serializable

/** A file as it was received: its path and how it came ("Received"). */
data class ImageData(val path: String?, val label: String?) : Serializable
