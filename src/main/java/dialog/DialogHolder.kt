/*
 * Offers argument checks that throw IllegalArgumentException through require, and a colour-list
 * read that prefers a resolved colour resource over the raw attribute.
 */
package dialog

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.appcompat.content.res.AppCompatResources

/** Argument checks and styled-attribute reads for styles built from a theme. */
object DialogHolder {
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        require(condition) { message }
    }

    @JvmStatic
    fun checkNonNegative(value: Int): Int {
        // No message is given, so this fails with require's default message; returning value lets
        // the check sit inline.
        require(value >= 0)
        return value
    }

    /** The colour list at index: a referenced colour resource, or the value itself. */
    @JvmStatic
    fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            // A value of 0 means the attribute is not a resource reference, for example a literal
            // colour, so the TypedArray read below handles it.
            if (resourceId != 0) {
                val value = AppCompatResources.getColorStateList(context, resourceId)
                if (value != null) return value
            }
        }
        return attributes.getColorStateList(index)
    }
}
