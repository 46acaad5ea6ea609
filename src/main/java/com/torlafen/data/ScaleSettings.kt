/*
 * Keeps board configuration in singleton fields and turns it into hex-encoded command text.
 * toWriteEntity packs the write header and settings into a digit frame ending in a two-digit sum.
 * calibration scales a weight by its decimal places into a zero-padded whole number after 'CAL'.
 * Both encode through DataConversion.
 */
package com.torlafen.data

import com.tscale.tsscale.utils.DataConversion

import java.io.IOException
import java.math.BigDecimal

/**
 * @description 用于配置主板的相关信息
 */
object ScaleSettings {

    var readHead = "R"
    /**
     * writeHead must be one character. The sum loop skips only characters equal to all of it, so
     * the letters of a longer header reach parseInt and throw.
     */
    var writeHead = "W"
    /**
     * A negative setting puts '-' in the frame, so parseInt throws and the catch returns the frame
     * without its sum digits. A value of 10 or more adds several digits.
     */
    var speed = 0
    var baudRate = 3
    var communicationMode = 2
    var protocol = 6
    var zeroTracking = 2
    var decimal = 3
    var maxRange = 2
    var division = 1

    /**
     * Builds writeHead, speed and baudRate, then each later setting after a "0" digit, then two
     * digits of the digit sum. With the defaults this gives "W03020602030201" with a sum of 19, so
     * "W0302060203020119".
     */
    @Throws(IOException::class)
    fun toWriteEntity(): String {
        val sbuffer = StringBuffer()
        try {
            sbuffer.append(writeHead)
            sbuffer.append(speed)
            sbuffer.append(baudRate)
            sbuffer.append(0)
            sbuffer.append(communicationMode)
            sbuffer.append(0)
            sbuffer.append(protocol)
            sbuffer.append(0)
            sbuffer.append(zeroTracking)
            sbuffer.append(0)
            sbuffer.append(decimal)
            sbuffer.append(0)
            sbuffer.append(maxRange)
            sbuffer.append(0)
            sbuffer.append(division)
            // Every character except the header is summed as a digit, including the '0'
            // separators, which add nothing.
            var sum = 0
            for (s in sbuffer.toString().toCharArray()) {
                if (s.toString() != writeHead) {
                    sum += Integer.parseInt(s.toString())
                }
            }
            // A sum below ten gets a leading zero; only the first two digits are appended.
            val chr = sum.toString().padStart(2, '0')
            val one = chr.substring(0, 1)
            val two = chr.substring(1, 2)
            sbuffer.append(one)
            sbuffer.append(two)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return DataConversion.stringToHexString(sbuffer.toString())
    }


    override fun toString(): String {
        return "ScaleSettings(readHead='" + readHead +
                "', writeHead='" + writeHead +
                "', speed=" + speed +
                ", baudRate=" + baudRate +
                ", communicationMode=" + communicationMode +
                ", protocol=" + protocol +
                ", zeroTracking=" + zeroTracking +
                ", decimal=" + decimal +
                ", maxRange=" + maxRange +
                ", division=" + division +
                ')'
    }

    /**
     * Returns the hex of 'CAL' followed by the weight, scaled to a whole number by the decimal
     * places and zero-padded to seven characters.
     */
    @Throws(IOException::class)
    fun calibration(weightValue: String, decimal: Int): String {
        val weight = weightValue.toDouble()
        // A negative weight returns a single space as is, without hex encoding.
        if (weight < 0) {
            return " "
        }
        var bigDecimal = BigDecimal.valueOf(weight)
        // Multiplies by ten to the power of decimal and rounds half up, e.g. 1.2345 with decimal 3
        // becomes 1234.5, then 1235. Any decimal outside 0 to 4 leaves the fraction in place.
        when (decimal) {
            0 -> bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP)
            1 -> bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(10)).setScale(0, BigDecimal.ROUND_HALF_UP)
            2 -> bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(100)).setScale(0, BigDecimal.ROUND_HALF_UP)
            3 -> bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(1000)).setScale(0, BigDecimal.ROUND_HALF_UP)
            4 -> bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(10000)).setScale(0, BigDecimal.ROUND_HALF_UP)
            else ->{}
        }
        // So 1235 becomes '0001235' and the text is 'CAL0001235'. Values longer than seven
        // characters are kept whole.
        val calParams =
            addZeroForNum(
                bigDecimal
                    .toString(),
                7
            )
        val sbuffer = StringBuffer()
        sbuffer.append("CAL")
        sbuffer.append(calParams)
        return DataConversion.stringToHexString(sbuffer.toString())
    }

    /**
     * Left-pads [strValue] with zeros up to [strLength] characters.
     */
    private fun addZeroForNum(
        strValue: String,
        strLength: Int
    ): String {
        var str = strValue
        val strLen = str.length
        if (strLen < strLength) {
            var i = strLen
            // Adds one zero per pass and re-measures the string, stopping once it reaches
            // strLength.
            while (i < strLength) {
                val sb = StringBuffer()
                sb.append("0").append(str)
                str = sb.toString()
                i = str.length
            }
        }
        return str
    }
}
