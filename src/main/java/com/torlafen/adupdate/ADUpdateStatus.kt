/*
 * Declares callbacks that take an integer value, a message and an error message.
 */
package com.torlafen.adupdate

interface ADUpdateStatus {
    fun updatePacket(value: Int)
    fun onUpdateMsg(msg: String)
    fun onUpdateErrorMsg(msg: String)
}
