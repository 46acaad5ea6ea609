/*
 * Gives a blocking request-reply call over a serial link whose writing and reading happen on other
 * threads: the command goes into the write queue, and replies are taken from the read queue.
 */
package com.torlafen.command

import com.torlafen.serial.SerialPortHelper
import java.util.Queue

/**
 * Sends a command through the write thread's queue and waits for the reply the read thread
 * queues.
 */
class SendAndReceive(
    private val writeQueue: Queue<String>,
    private val readQueue: Queue<String>,
    private val serial: SerialPortHelper
) {

    /**
     * Returns the first reply queued after [hexCommand] within the timeout, or "" when none comes.
     */
    fun msgReturn(hexCommand: String): String {
        if (!serial.isOpenDevice) {
            return ""
        }
        // Replies left from earlier commands are dropped so they are not taken as this command's
        // answer; any reply arriving later counts, whether it matches or not.
        readQueue.clear()
        writeQueue.offer(hexCommand)
        val end = System.currentTimeMillis() + TIMEOUT_MS
        // Polls every 10 ms for up to 1500 ms, about 150 rounds, blocking the caller the whole
        // time.
        while (System.currentTimeMillis() < end) {
            readQueue.poll()?.let { return it }
            Thread.sleep(10L)
        }
        return ""
    }

    companion object {
        private const val TIMEOUT_MS = 1500L
    }
}
