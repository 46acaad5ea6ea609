/*
 * Folds a byte array into one XOR check byte and returns it formatted by DataConversion.byteToHex.
 */
package com.torlafen.utils

import com.tscale.tsscale.utils.DataConversion

object XorVerifyUtils {
    /**
     * Xor operator
     */
    fun xorComputeResult(intgResult: ByteArray): String? {
        val length = intgResult.size
        for (i in 1 until length) {
            // Overwrites the caller's array with running XORs, so [01, 02, 04] becomes [01, 03,
            // 07]; inputs under two bytes return null.
            intgResult[i] = (intgResult[i - 1].toInt() xor intgResult[i].toInt()).toByte()
            if (i == intgResult.size - 1) {
                return DataConversion.byteToHex(intgResult[i])
            }
        }
        return null
    }
}
