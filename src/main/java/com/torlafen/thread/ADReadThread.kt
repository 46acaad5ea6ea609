/*
 * Runs a background coroutine that reads the serial port one byte at a time, gathers bytes until a
 * "\r\n" terminator, and dispatches each line by its content. Weight lines of the expected length
 * update the shared QHADScale state and are reported through QHADCallback. Update replies go to
 * the DataCallback and set isUpdate, while lines marked LDALL, CNT: or warn= are offered to the
 * public queue for another consumer to poll. Reading starts as soon as the object is built, so
 * lines that arrive before the callbacks are set reach no callback, and stop cancels the scope and
 * empties the queue.
 */
package com.torlafen.thread

import android.util.Log
import com.torlafen.adupdate.DataCallback
import com.torlafen.data.QHADCallback
import com.torlafen.data.QHADScale
import com.torlafen.data.WeightV2
import com.torlafen.qhlog.QhLog
import com.torlafen.serial.SerialPortHelper
import com.torlafen.utils.READ_THREAD_WEIGHT_LENGTH
import com.torlafen.utils.UPDATE_BACK_DATA_LENGTH
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ADReadThread(sp: SerialPortHelper) {

    /**
     * Owned by this instance; cancelling it in stop ends the loop at its next isActive check.
     */
    private var subThreadReader: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * A concurrent queue, because the reader offers lines from an IO thread while other threads
     * poll them.
     */
    val queue: Queue<String> = ConcurrentLinkedQueue<String>()
    private var callback: QHADCallback? = null

    /**
     * Set true once an update reply arrives; this class never sets it back to false.
     */
    var isUpdate: Boolean = false
    private var callbackAD: DataCallback? = null

    init {

        subThreadReader.launch(Dispatchers.IO) {
            // 存储已读取的数据
            val buffer = StringBuilder()

            // This try wraps the whole loop, so any exception ends reading for good.
            try {
                QhLog.console(Log.DEBUG, "Read Thread Starting...")
                // 循环执行读取操作的逻辑
                while (subThreadReader.isActive) {
                    // 检测定界符条件满足时从阻塞中退出,否则一直阻塞读取数据
                    val data = sp.readData(1)
                    buffer.append(String(data, Charsets.UTF_8))

                    // 判断字符串是否以 "\r\n" 结尾
                    while (!buffer.toString().endsWith("\r\n")) {
                        // 未读到结尾，继续读取
                        val data1 = sp.readData(1)
                        buffer.append(String(data1, Charsets.UTF_8))
                    }
                    // The buffer now ends with "\r\n", and every length test below counts those
                    // two characters.
                    QhLog.console(Log.DEBUG, "串口结果: ${buffer}${buffer.length}")

                    // The first matching branch wins, so a line containing both "OK" and "LDALL"
                    // is dropped by the OK branch and never queued; a "kg" line of any other
                    // length falls through to the later tests.
                    if (buffer.contains("kg") && !(buffer.isNullOrEmpty()) && buffer.length == READ_THREAD_WEIGHT_LENGTH) {
                        weightParse(buffer.toString())
                        buffer.clear()

                    } else if (buffer.contains("WGT")) {
                        buffer.clear()
                    } else if (buffer.contains("OK")) {
                        buffer.clear()
                    } else if (buffer.contains("PRCAL:")) {
                        callback?.onCalibrationSwitchEvent()
                        buffer.clear()

                    } else if (buffer.contains(":") && buffer.length == UPDATE_BACK_DATA_LENGTH) {
                        // Reached only by lines with ":" of exactly UPDATE_BACK_DATA_LENGTH
                        // characters that no earlier test matched; "PRCAL:" lines are caught
                        // before this.
                        QhLog.console(Log.DEBUG, "Ad Firmware Update...  $buffer   size: ${buffer.length}")
                        isUpdate = true
                        callbackAD?.onDataReceived(buffer.toString())
                        buffer.clear()

                    } else if (buffer.contains("LDALL")) {
                        // Queued lines keep their trailing "\r\n".
                        queue.offer(buffer.toString())
                        buffer.clear()
                    } else if (buffer.contains("CNT:")) {
                        queue.offer(buffer.toString())
                        buffer.clear()
                    } else if (buffer.contains("warn=")) {
                        queue.offer(buffer.toString())
                        buffer.clear()
                    } else {
                        // Lines that match no marker are logged and discarded.
                        QhLog.console(Log.VERBOSE, "Read Thread data: ${buffer}")
                        buffer.clear()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                buffer.clear()
            }
        }
    }

    // 解析重量数据
    fun weightParse(weightStr: String) {
        // The QHADScale weight and status flags are updated before the callback check, so scale
        // state stays current even when no callback is registered.
        try {
            val weight = WeightV2.obtain()
            weight.initData(weightStr)
            QHADScale.setWeight(weight)
            QHADScale.isStableStatus = weight.stable
            QHADScale.isTaredStatus = weight.tared
            QHADScale.isZeroStatus = weight.zero
            QHADScale.ULStatus = weight.isULFlag
            QHADScale.OLStatus = weight.isOLFlag

            if (callback == null) {
                QhLog.console(Log.DEBUG, "callback null")
                return
            }
            // Reports the values read back from QHADScale, not the local weight object.
            callback!!.onWeightUpdate(
                QHADScale.getWeight()!!,
                QHADScale.isStableStatus,
                QHADScale.isTaredStatus,
                QHADScale.isZeroStatus
            )
        } catch (e: Exception) {
            // Parse or callback errors are logged and swallowed, so one bad line does not stop the
            // read loop.
            e.printStackTrace()
            QhLog.console(Log.WARN, "${e.message}")
        }

    }

    fun setCallback(cb: QHADCallback?) {
        // Replaces any earlier callback; it is invoked on the reader's IO thread.
        callback = cb!!
    }

    fun setCallbackAD(cb: DataCallback) {
        callbackAD = cb
    }

    fun stop() {
        // Clearing the queue discards lines that no consumer has taken yet.
        if (subThreadReader.isActive) {
            subThreadReader.cancel()
            queue.clear()
        }
    }
}
