/*
 * Holds shared compile-time command constants. The first group are hex-digit strings. The next
 * group are plain-text markers and command words. The last two are update command words.
 */
package com.torlafen.command

object QHADCommand {
    const val getWeight = "50300D0A"
    const val tare = "54330D0A"
    const val zero = "5A340D0A"
    const val clearTare = "51370D0A"
    const val forceZero = "5A350D0A"
    const val getSetting = "474554414C4C0D0A"
    const val getParameter = "52310D0A"
    const val getISN = "4E350D0A"
    const val getADVersion = "56360D0A"
    const val calZero = "4A43414C303A0D0A"
    const val getTareValue = "58380D0A"
    /**
     * Unlike the other hex commands, this one puts a space between each byte pair, so its text is
     * not one contiguous run of hex digits.
     */
    const val setWeightParameter = "57 30 33 30 32 30 33 30 32 30 33 30 33 30 33 31 39 0D 0A"

    const val CAL_VALUE = "KCAL:"
    const val GET_SETTING_STR = "LDALL"
    const val WARN_RETURN_STR = "warn="
    const val PRE_TARE_STR = "pTARE:"
    const val cnt = "CNT:"
    const val GET_WARN_COMMAND = "get warn"
    const val CLEAR_WARN_COMMAND = "clear warn"


    const val AD_UPDATE_COMMAND_LCD = "Software Update"
    const val AD_UPDATE_COMMAND_LED = "SoftADLedUpdate"
}
