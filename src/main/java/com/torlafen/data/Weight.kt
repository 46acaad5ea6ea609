/*
 * Parses one reading's separate text fields into numbers and status flags, then formats weight and
 * tare as fixed-width strings. The constructor converts weightStr and tareStr to Double and maps
 * single-letter codes to the stable, tared and zero flags. It also counts integer and fraction
 * digits into whole and decimal, which weightHandling turns into a DecimalFormat pattern. Fraction
 * digits are counted only while QHADScale.decimalCount is above zero.
 */
package com.torlafen.data

import com.torlafen.qhlog.QhLog

import java.text.DecimalFormat

@Deprecated("")
class Weight {


    private val isStable: String?
    private val isTare: String?
    private val isZero: String?
    private val weightStr: String?
    private val tareStr: String?
    private val weight: Double
    private val tare: Double
    private val unit: String?
    private val sign: String?
    private var isStableFlag = false
    private var isTaredFlag = false
    private var isZeroFlag = false
    private val positive: Boolean
    private val weightStrSplit: Array<String>
    private var whole = 0
    var decimal = 0

    constructor(sign: String?, isStable: String?, isTare: String?, isZero: String?, weightStr: String?, tareStr: String?, unit: String?) {
        this.sign = sign
        this.isStable = isStable
        this.isTare = isTare
        this.isZero = isZero
        this.weightStr = weightStr
        this.tareStr = tareStr
        this.weight = weightStr!!.toDouble()
        this.tare = tareStr!!.toDouble()
        this.unit = unit

        positive = sign != "-"

        isStableFlag = isStable == "S"
        // Any tare code other than 'G', null included, marks the reading as tared.
        isTaredFlag = isTare != "G"
        isZeroFlag = isZero == "Z"
        weightStrSplit = weightStr.split(".").toTypedArray()

        try {
            // Counts characters before the dot in the Double's own text, e.g. '012.50' parses to
            // 12.5, giving 2.
            whole = weight.toString().split(".").toTypedArray()[0].length

            // If weightStr has no dot, indexing [1] throws, the catch swallows it and decimal
            // stays 0.
            if (QHADScale.decimalCount > 0) {
                // Count the decimal digits, ignoring surrounding control characters and spaces
                decimal = weightStrSplit[1].trim { it <= ' ' }.length
            } else decimal = 0

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val stringWeight: String
        get() = weightHandling(positive, weight)

    val stringTare: String
        get() {
            val handled = weightHandling(positive, tare)
            // Drops the leading sign slot, so tare never shows a sign. Tare still uses the
            // weight's sign, digit counts and unit.
            return handled.substring(1, handled.length)
        }

    private fun weightHandling(positive: Boolean, value: Double): String {
        QhLog.console(1, "Invalid Weight Received")
        var result = if (positive) " " else "-"
        val wholeStr = StringBuilder()
        for (x in 0 until whole) {
            wholeStr.append("0")
        }
        val decimalStr = StringBuilder()
        for (x in 0 until decimal) {
            decimalStr.append("0")
        }
        QhLog.console(1, "Whole: $whole Decimal: $decimal")
        val dot = if (decimal > 0) "." else ""
        // With whole 2 and decimal 2 the pattern is '00.00', so 12.5 gives '12.50' and a tare of
        // 5.0 gives '05.00'.
        result += DecimalFormat("$wholeStr$dot$decimalStr").format(value)
        // Throws if the reading was built with a null unit.
        result += unit!!
        return result
    }

    fun isStable(): Boolean {
        return isStableFlag
    }

    fun isTared(): Boolean {
        return isTaredFlag
    }

    fun isZero(): Boolean {
        return isZeroFlag
    }
}
