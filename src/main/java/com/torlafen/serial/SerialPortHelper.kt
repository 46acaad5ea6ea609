/*
 * Wraps a native serial port whose constructor opens it from the given config. The send methods
 * turn hex text into bytes and write them only while the open flag is set. That flag is set by
 * openDevice from the native result, cleared by closeDevice, and can be overwritten directly
 * through setSerialPortStatus, so callers depend on the flag rather than on the port itself.
 */
package com.torlafen.serial

import android.util.Log
import com.torlafen.qhlog.QhLog
import com.tscale.tsscale.utils.DataConversion

class SerialPortHelper(private var config: SerialPortConfig = SerialPortConfig()) {

    /**
     * Created on first use, which is the openDevice call made from init.
     */
    private val serialPort: SerialPortJNI by lazy { SerialPortJNI() }

    private var mIsOpen = false

    init {
        // Because the port opens here, building a helper from a config whose path is null throws
        // IllegalArgumentException.
        if (openDevice())
            QhLog.console(Log.VERBOSE, "Serial is Open.")
    }

    fun openDevice(): Boolean {
        if (config.path == null)
            throw IllegalArgumentException("You not have setting the device path !")

        val state = serialPort.openPort(
            config.path!!, config.baudRate, config.dataBits, config.stopBits, config.parity
        )
        // Mode is applied only when non-zero, and after openPort whether or not the open
        // succeeded.
        if (config.mode != 0)
            serialPort.setMode(config.mode)
        // Only a native result of 1 counts as open; any other value makes both sendHex overloads
        // refuse to write.
        mIsOpen = state == 1

        return mIsOpen
    }

    fun readData(size: Int): ByteArray {
        val buffer = serialPort.readPort(size)
        return if (buffer != null && buffer.isNotEmpty()) buffer else buffer!!
    }

    fun sendHex(hexCommands: String): Boolean {
        if (!isOpenDevice) {
            QhLog.console(Log.VERBOSE, "You not open device !!!")
            return false
        }
        val bytes = DataConversion.decodeHexString(hexCommands)
        return serialPort.writePort(bytes) == 1
    }

    fun sendHex(hexCommands: String, isCRLF: Boolean): Boolean {
        if (!isOpenDevice) {
            QhLog.console(Log.VERBOSE, "You not open device !!!")
            return false
        }
        return if (isCRLF) {
            // Appending "0D0A" adds carriage return and line feed bytes, so "AB" becomes "AB0D0A"
            // and three bytes are written.
            val options = "${hexCommands}0D0A"
            val bytes = DataConversion.decodeHexString(options)
            serialPort.writePort(bytes) == 1
        } else {
            val bytes = DataConversion.decodeHexString(hexCommands)
            serialPort.writePort(bytes) == 1
        }
    }

    /**
     * 外部随时关闭串口
     */
    fun closeDevice() {
        serialPort.closePort()
        mIsOpen = false
    }

    val isOpenDevice: Boolean get() = mIsOpen

    fun setSerialPortStatus(mIsOpen: Boolean) {
        this.mIsOpen = mIsOpen
    }

}
