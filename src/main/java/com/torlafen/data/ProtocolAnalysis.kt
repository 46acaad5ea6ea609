/*
 * Keeps process-wide mutable settings in a singleton and serialises them into one hex-encoded
 * SETALL frame. toWriteEntity joins the fields with '#' in a fixed order and adds an XOR checksum
 * from XorVerifyUtils, computed over the text built so far, followed by its own '#'. It then logs
 * the text and returns it hex-encoded through DataConversion. toString lists the same fields for
 * logging.
 */
package com.torlafen.data

import android.util.Log
import com.torlafen.qhlog.QhLog
import com.torlafen.utils.XorVerifyUtils
import com.tscale.tsscale.utils.DataConversion

import java.io.IOException

object ProtocolAnalysis {
    var model = 1
    var decimal: Int = 3
    /**
     * String fields such as this one, firstRange, calAdWeight and adVersion are written exactly as
     * stored, so '15.0' stays '15.0' in the frame.
     */
    var maxRange = "15.0"
    var firstRange = "6.0"
    var division1 = 1
    var division2 = 2
    var autoZeroRange= 3
    var manualZeroRange = 1
    var trackZeroRange = 2
    var modelSelection = 0
    var unit = 0
    var isTare = 179
    var calAdWeight = "10.000"
    var adVersion = "206"
    var protocol = 0
    var outSpeed = 4
    var comWaitTime = 0


    @Throws(IOException::class)
    fun toWriteEntity(): String {
        val sbuffer = StringBuffer()
        try {
            // The frame follows this order, not declaration order. With the defaults, the text
            // before the checksum is 'SETALL:1#3#15.0#6.0#1#2#0#3#1#2#179#0#10.000#206#0#4#0#'.
            sbuffer.append("SETALL:")
            sbuffer.append(model)
            sbuffer.append("#")
            sbuffer.append(decimal)
            sbuffer.append("#")
            sbuffer.append(maxRange)
            sbuffer.append("#")
            sbuffer.append(firstRange)
            sbuffer.append("#")
            sbuffer.append(division1)
            sbuffer.append("#")
            sbuffer.append(division2)
            sbuffer.append("#")
            sbuffer.append(unit)
            sbuffer.append("#")
            sbuffer.append(autoZeroRange)
            sbuffer.append("#")
            sbuffer.append(manualZeroRange)
            sbuffer.append("#")
            sbuffer.append(trackZeroRange)
            sbuffer.append("#")
            sbuffer.append(isTare)
            sbuffer.append("#")
            sbuffer.append(modelSelection)
            sbuffer.append("#")
            sbuffer.append(calAdWeight)
            sbuffer.append("#")
            sbuffer.append(adVersion)
            sbuffer.append("#")
            sbuffer.append(protocol)
            sbuffer.append("#")
            sbuffer.append(outSpeed)
            sbuffer.append("#")
            sbuffer.append(comWaitTime)
            sbuffer.append("#")
            // The checksum covers everything from 'SETALL:' through the '#' after comWaitTime,
            // taken as bytes in the platform default charset.
            val checkSum: String? = XorVerifyUtils.xorComputeResult(sbuffer.toString().toByteArray())
            sbuffer.append(checkSum)
            sbuffer.append("#")
            QhLog.console(Log.VERBOSE, "$sbuffer == $checkSum")
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return DataConversion.stringToHexString(sbuffer.toString())
    }

    /**
     * Describes the values without the SETALL prefix or checksum, so this text is not a frame.
     */
    override fun toString(): String {
        return "protocolAnalysis(" +
                "model='" + model +
                "', decimal='" + decimal +
                "', maxRange=" + maxRange +
                ", firstRange=" + firstRange +
                ", division1=" + division1 +
                ", division2=" + division2 +
                ", unit=" + unit +
                ",  autoZeroRange=" + autoZeroRange +
                ", manualZeroRange=" + manualZeroRange +
                ", trackZeroRange=" + trackZeroRange +
                ", modelSelection= " + modelSelection +
                ", calAdWeight=" + calAdWeight +
                ", adVersion= " + adVersion +
                ", protocol= " + protocol +
                " , outSpeed = " + outSpeed +
                " comWaitTime = " + comWaitTime +
                ')'
    }


}
