/*
 * An alignment pattern that can match a new sighting and merge with it by averaging.
 */
package qrcode

import com.google.zxing.ResultPoint

/** An alignment pattern: its centre and the estimated module size. */
class AlignmentPattern(posX: Float, posY: Float, @JvmField val estimatedModuleSize: Float) : ResultPoint(posX, posY) {

    /** Whether a pattern at (j, i) of [moduleSize] is this one. */
    fun aboutEquals(moduleSize: Float, i: Float, j: Float): Boolean {
        // The sighting must lie within moduleSize of the centre on both axes.
        if (Math.abs(i - y) <= moduleSize && Math.abs(j - x) <= moduleSize) {
            val moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize)
            // Sizes then match when they differ by at most 1 or at most this estimate, e.g. 4
            // against 3.
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize
        }
        return false
    }

    /** The average of this pattern and the one found at (j, i). */
    fun combineEstimate(i: Float, j: Float, newModuleSize: Float): AlignmentPattern =
        AlignmentPattern((x + j) / 2.0f, (y + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f)
}
