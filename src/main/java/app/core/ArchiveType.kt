/*
 * For example, ZIP gives .zip normally and .temp.zip for a temporary cache file.
 */
package app.core

/** Kind of a downloaded animation file, with the extension its cache file gets. */
enum class ArchiveType(val extension: String) {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    fun tempExtension(): String = ".temp$extension"
}
