/*
 * Parses one fixed-layout weight frame into flags and two strings, and pools parsed objects to cut
 * allocation for the many frames a scale sends. obtain returns a pooled object when there is one,
 * otherwise a new one. initData must then fill it, since a reused object keeps its previous
 * values, and recycle puts it back.
 */
package com.torlafen.data

import com.torlafen.utils.GROSS_WEIGHT
import com.torlafen.utils.OL_WEIGHT
import com.torlafen.utils.STABLE_WEIGHT
import com.torlafen.utils.UL_WEIGHT
import com.torlafen.utils.ZERO_WEIGHT

/**
 * One weight frame, "S,Z,G,N,+0001.250,0000.000,kg\r\n": stability, zero, gross, limit, signed
 * weight, tare, unit. Taken with obtain() and handed back with recycle().
 */
class WeightV2 private constructor() {
    var stable = false
    var zero = false
    var tared = false
    var isOLFlag = false
    var isULFlag = false
    private var weight = ""
    private var tare = ""

    fun initData(frame: String) {
        // Each flag is one character at a fixed index, so a frame shorter than 26 characters
        // throws StringIndexOutOfBoundsException.
        stable = frame.substring(0, 1) == STABLE_WEIGHT
        zero = frame.substring(2, 3) == ZERO_WEIGHT
        // Any character other than the gross marker counts as tared.
        tared = frame.substring(4, 5) != GROSS_WEIGHT
        isOLFlag = frame.substring(6, 7) == OL_WEIGHT
        // Overload and underload come from the same position; both are false when neither marker
        // is there.
        isULFlag = frame.substring(6, 7) == UL_WEIGHT
        // The sign and the 8 characters after it, then the 8 tare characters.
        weight = frame.substring(8, 17)
        // In the sample frame, substring(8, 17) is "+0001.250" and substring(18, 26) is
        // "0000.000"; the comma at index 17 is skipped.
        tare = frame.substring(18, 26)
    }

    fun getWeight(): String = weight

    fun getTare(): String = tare

    fun recycle() {
        synchronized(pool) {
            // At most 8 objects wait, and any more are left to the garbage collector. The object
            // must not be used after this, because obtain may hand it to another caller.
            if (pool.size < POOL_SIZE) pool.addFirst(this)
        }
    }

    companion object {
        private const val POOL_SIZE = 8
        private val pool = ArrayDeque<WeightV2>()

        /**
         * Taking from the front, where recycle adds, makes reuse last-in first-out; the lock
         * covers only the deque, not the construction of a new WeightV2.
         */
        fun obtain(): WeightV2 = synchronized(pool) { pool.removeFirstOrNull() } ?: WeightV2()
    }
}
