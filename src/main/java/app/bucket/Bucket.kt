package app.bucket

/** An image folder of the media browser: media store bucket id and name, image count, cover path. */
data class Bucket(val id: Int, val name: String, val count: Int, val cover: String)
