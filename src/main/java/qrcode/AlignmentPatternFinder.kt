/*
 * Confirms row candidates in the BitMatrix: the method b finds the candidate's centre column,
 * checks that column vertically and compares the result with the list b, returning a pattern only
 * on its second sighting, merged with the first.
 */
package qrcode

import com.google.zxing.common.BitMatrix

/**
 * Looks for an alignment pattern (dark, light, dark runs of about one module each) in the area of
 * the image [a] from ([c], [d]) of size [e] x [f]; [b] holds the centres seen so far.
 */
class AlignmentPatternFinder(
    @JvmField val a: BitMatrix,
    @JvmField val c: Int,
    @JvmField val d: Int,
    @JvmField val e: Int,
    @JvmField val f: Int,
    private val moduleSize: Float
) {
    @JvmField
    val b = ArrayList<AlignmentPattern>()

    private val crossCheckStateCount = IntArray(3)

    /** Whether the three run lengths are each within half a module of the module size. */
    fun a(stateCount: IntArray): Boolean {
        // Each run must differ from moduleSize by less than half of it: with 4, runs of 3 to 5
        // pass, 2 or 6 fail.
        val maxVariance = moduleSize / 2.0f
        for (count in stateCount) {
            if (Math.abs(moduleSize - count) >= maxVariance) return false
        }
        return true
    }

    /**
     * Checks the candidate ending at column [j] of row [i] vertically; returns the pattern when it
     * was already seen, otherwise records it and returns null.
     */
    fun b(i: Int, j: Int, stateCount: IntArray): AlignmentPattern? {
        val stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2]
        // The centre lies half a middle run before that run's end, e.g. runs [2,2,2] ending at 10
        // give 7.0.
        val centerJ = centerFromEnd(stateCount, j)
        val centerI = crossCheckVertical(i, centerJ.toInt(), 2 * stateCount[1], stateCountTotal)
        if (centerI.isNaN()) return null
        val estimatedModuleSize = stateCountTotal / 3.0f
        for (center in b) {
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                return center.combineEstimate(centerI, centerJ, estimatedModuleSize)
            }
        }
        b.add(AlignmentPattern(centerJ, centerI, estimatedModuleSize))
        return null
    }

    private fun centerFromEnd(stateCount: IntArray, end: Int): Float =
        (end - stateCount[2]) - stateCount[1] / 2.0f

    private fun crossCheckVertical(startI: Int, centerJ: Int, maxCount: Int, originalStateCountTotal: Int): Float {
        val maxI = a.height
        val stateCount = crossCheckStateCount
        stateCount.fill(0)
        var i = startI
        // Counts the dark middle run upward from row i, then the light run above it.
        while (i >= 0 && a.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++
            i--
        }
        // Reaching the top edge within the dark run rejects the candidate.
        if (i < 0 || stateCount[1] > maxCount) return Float.NaN
        while (i >= 0 && !a.get(centerJ, i) && stateCount[0] <= maxCount) {
            stateCount[0]++
            i--
        }
        if (stateCount[0] > maxCount) return Float.NaN
        i = startI + 1
        // Then the dark run downward from the row below, and the light run under it.
        while (i < maxI && a.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++
            i++
        }
        if (i == maxI || stateCount[1] > maxCount) return Float.NaN
        while (i < maxI && !a.get(centerJ, i) && stateCount[2] <= maxCount) {
            stateCount[2]++
            i++
        }
        if (stateCount[2] > maxCount) return Float.NaN
        val stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2]
        // The vertical total must stay within 40% of the horizontal one: with 6, a total of 4 to 8
        // passes, 3 or 9 fails.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) return Float.NaN
        // The returned centre is measured back from i, the first row past the lower light run.
        return if (a(stateCount)) centerFromEnd(stateCount, i) else Float.NaN
    }
}
