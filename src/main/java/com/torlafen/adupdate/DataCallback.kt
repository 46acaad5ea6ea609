/*
 * Declares one callback that receives a string of data.
 */
package com.torlafen.adupdate

interface DataCallback {
    fun onDataReceived(data: String)
}
