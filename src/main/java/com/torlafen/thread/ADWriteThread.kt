/*
 * Drains a queue of hex command strings onto the serial port from a background coroutine, sending
 * at most one command per 50 ms tick. Callers add commands to the public queue from any thread,
 * and each is written with sendHex with no line terminator added. The sendHex result is not
 * checked, so a command refused because the port is closed is dropped; stop cancels the loop and
 * clears pending commands.
 */
package com.torlafen.thread

import android.util.Log
import com.torlafen.qhlog.QhLog
import com.torlafen.serial.SerialPortHelper
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ADWriteThread(sp: SerialPortHelper) {

    private var sendScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    val queue: Queue<String> = ConcurrentLinkedQueue<String>()

    init {
        sendScope.launch(Dispatchers.IO) {
            QhLog.console(Log.DEBUG, "Write Thread Starting...")
            // 循环执行发送操作的逻辑
            while (sendScope.isActive) {
                // Thread.sleep blocks instead of suspending, so after stop the loop can take up to
                // 50 ms to notice that the scope is inactive.
                try {
                    // 每50ms执行发送一次
                    Thread.sleep(50L)
                    // 从队列中取出头元素并发送
                    queue.poll()?.let { commandHex ->
                        sp.sendHex(commandHex)
                        QhLog.console(Log.VERBOSE, "send data:${commandHex}")
                    }
                } catch (e: Exception) {
                    // A failure on one command is logged, and the loop goes on to the next tick.
                    e.printStackTrace()
                    QhLog.console(Log.WARN, "${e.message}")
                }
            }
            // Reached once stop has cancelled the scope and the loop condition fails.
            QhLog.console(Log.DEBUG, "Write Thread Ended...")
        }
    }

    // 停止写入线程
    fun stop() {
        if (sendScope.isActive) {
            sendScope.cancel()
            queue.clear()
        }
    }

}
