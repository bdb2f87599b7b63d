package app.media

/**
 * A video folder: its MediaStore BUCKET_ID and display name.
 */
class FolderInfo(
    val id: Int,
    val name: String
)
