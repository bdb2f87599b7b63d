/*
 * Copies any collection into a new ArrayList the caller may change freely.
 */
package utils

object CollectionUtils {
    @JvmStatic
    fun <T> toMutableList(items: Collection<T>): MutableList<T> = ArrayList(items)
}
