package app.media

/** A video folder of the media browser. */
class FolderInfo(val name: String)
