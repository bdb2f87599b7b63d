package app.bucket

/** A folder of the selection picker: media store bucket id and name, item count, cover path. */
data class SelectionBucket(val id: Int, val name: String, val count: Int, val cover: String)
