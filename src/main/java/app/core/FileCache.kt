/*
 * construct serves Gson's ObjectConstructor by reflection. The cache functions do not use the
 * constructor; they build file names from the URL with every non-word character removed.
 */
package app.core

import com.google.gson.internal.ObjectConstructor
import java.io.File
import java.io.InputStream
import java.lang.reflect.Constructor

/**
 * Kind 29 builds instances through a no-arg [constructor]; the cache members keep downloaded
 * animation files in a cache folder.
 */
class FileCache(private val constructor: Constructor<*>?, val kind: Int) : ObjectConstructor<Any> {

    /**
     * Throws NullPointerException when the instance was built without a constructor.
     */
    override fun construct(): Any = constructor!!.newInstance()

    fun cacheDir(): File {
        val dir = File(System.getProperty("java.io.tmpdir"), "lottie_network_cache")
        dir.mkdirs()
        return dir
    }

    /** Writes [stream] to a temporary cache file for [url] and returns that file. */
    fun cacheFile(url: String, stream: InputStream, type: ArchiveType): File {
        val file = File(cacheDir(), fileName(url, type, true))
        // Any existing file with that name is overwritten; use closes the output stream but not
        // the input stream.
        file.outputStream().use { stream.copyTo(it) }
        return file
    }

    companion object {
        /**
         * For example, "a-b/c" with JSON gives lottie_cache_abc.temp.json when temporary and
         * lottie_cache_abc.json otherwise.
         */
        @JvmStatic
        fun fileName(url: String, type: ArchiveType, isTemp: Boolean): String =
            "lottie_cache_" + url.replace("\\W+".toRegex(), "") + if (isTemp) type.tempExtension() else type.extension
    }
}
