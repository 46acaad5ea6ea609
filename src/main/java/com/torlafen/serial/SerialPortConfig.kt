/*
 * Plain holder of serial port settings; unset fields keep 9600 baud, 8 data bits, 1 stop bit,
 * parity 0 and mode 0, and path stays null until set.
 */
package com.torlafen.serial

/**
 * Port settings for SerialPortHelper. A mode of 0 leaves the port's mode alone.
 */
class SerialPortConfig {
    var path: String? = null
    var baudRate: Int = 9600
    var dataBits: Int = 8
    var stopBits: Int = 1
    var parity: Int = 0
    var mode: Int = 0

    /**
     * Lives in the companion, so one value serves the whole process rather than each config.
     */
    companion object {
        /**
         * 1 is the Cao protocol (ProtocolAnalysis), 0 the KangKang one (ScaleSettings).
         */
        var SCALE_TYPE = 1
    }
}
