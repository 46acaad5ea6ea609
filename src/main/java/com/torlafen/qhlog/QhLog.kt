/*
 * Sends every message to Logcat under one fixed tag at the priority the caller passes.
 */
package com.torlafen.qhlog

import android.util.Log

/**
 * The library's log: level is an android.util.Log priority.
 */
object QhLog {
    private const val TAG = "QhLog"

    fun console(level: Int, message: String) {
        Log.println(level, TAG, message)
    }
}
