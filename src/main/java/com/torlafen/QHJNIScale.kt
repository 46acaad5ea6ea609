/*
 * Drives a weighing scale's AD board over a serial port. Opening the port builds a read thread and
 * a write thread, each with its own queue. Commands go out as strings offered to the write queue,
 * and queries go through SendAndReceive, which pairs a write with a reply taken from the read
 * queue. Settings live in the shared ProtocolAnalysis or ScaleSettings objects, chosen by
 * SerialPortConfig.SCALE_TYPE. Each setter changes one field and then serializes the whole object
 * with toWriteEntity, so loading the board's values with getSetting first keeps the other fields
 * current. During a firmware update, the read thread passes packet requests to onDataReceived,
 * which answers from the bytes that updateADFirmware loaded.
 */
package com.torlafen

import android.util.Log
import com.torlafen.adupdate.ADUpdateStatus
import com.torlafen.adupdate.DataCallback
import com.torlafen.command.QHADCommand
import com.torlafen.command.SendAndReceive
import com.torlafen.data.ProtocolAnalysis
import com.torlafen.data.QHADCallback
import com.torlafen.data.QHADScale
import com.torlafen.data.ScaleSettings
import com.torlafen.qhlog.QhLog
import com.torlafen.serial.SerialPortConfig
import com.torlafen.serial.SerialPortHelper
import com.torlafen.thread.ADReadThread
import com.torlafen.thread.ADWriteThread
import com.torlafen.utils.FileUtils
import com.torlafen.utils.LIB_VERSION
import com.torlafen.utils.SinceLibraryVersion
import com.torlafen.utils.UPDATE_BACK_DATA_LENGTH
import com.tscale.tsscale.utils.DataConversion
import java.io.File
import java.io.IOException
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements DataCallback so the read thread, registered through setCallbackAD in onCreate, can
 * pass firmware update replies to onDataReceived.
 */
class QHJNIScale: DataCallback {

    /**
     * Stored here and handed to the read thread by setCallback; the read thread delivers the scale
     * events.
     */
    private var callback: QHADCallback? = null

    /**
     * Must be set through setADUpdateStatus before updateADFirmware or onDataReceived runs, since
     * both dereference it with !!.
     */
    internal var adUpdateStatus: ADUpdateStatus? = null

    private lateinit var mSendAndReceive: SendAndReceive

    /**
     * These thread, queue and SendAndReceive fields are assigned only when the port opens. After a
     * failed open they stay uninitialized, which is why deleteScale checks isInitialized before
     * stopping the threads.
     */
    private lateinit var readThread: ADReadThread
    private lateinit var writeThread: ADWriteThread
    /**
     * The read thread's own queue, shared with SendAndReceive so replies to queries can be taken
     * from it.
     */
    private lateinit var readQueue: Queue<String>
    private lateinit var writeQueue: Queue<String>

    /**
     * Assigned in every onCreate, even when the open fails, so the isOpenDevice checks in the
     * command methods can always run.
     */
    private lateinit var mSerial: SerialPortHelper

    /**
     * Each constructor sets the process-wide SCALE_TYPE to 1 before onCreate, so initialization
     * loads settings through getSetting, and later setters write to ProtocolAnalysis unless
     * something else changes SCALE_TYPE.
     */
    constructor(){
        SerialPortConfig.SCALE_TYPE = 1
        onCreate()
    }
    constructor(port: String){
        SerialPortConfig.SCALE_TYPE = 1
        onCreate(port)
    }
    constructor(port: String,baudrate: Int){
        SerialPortConfig.SCALE_TYPE = 1
        onCreate(port,baudrate)
    }
    /**
     * Opens the default port, then wires the threads in order: the read thread gets this instance
     * as its AD callback before its queue is taken, and SendAndReceive is built only once both
     * queues exist.
     */
    private fun onCreate(){
        mSerial = SerialPortHelper(SerialPortConfig().apply {
            // The device path is built relative to "dev/" with ttyS7 as the default port name; the
            // default baud rate of SerialPortConfig is kept.
            path = "dev/ttyS7"
        })
        if(mSerial.isOpenDevice){
            readThread = ADReadThread(mSerial)
            readThread.setCallbackAD(this)
            readQueue = readThread.queue
            writeThread = ADWriteThread(mSerial)
            writeQueue = writeThread.queue
            mSendAndReceive = SendAndReceive(writeQueue,readQueue,mSerial)
            // Because the constructor has just set SCALE_TYPE to 1, this branch runs getSetting,
            // which fills ProtocolAnalysis and adVer from the board's reply.
            if (SerialPortConfig.SCALE_TYPE == 1){
                val re = getSetting()
                QhLog.console(Log.DEBUG, "Using the Cao protocol $re")
            }else{
                getParameter()
                QhLog.console(Log.DEBUG, "Using the KangKang protocol")
            }
            QhLog.console(Log.DEBUG, "Scale Initialization Finished")
        }else{
            QhLog.console(Log.WARN, "The serial port number is incorrect, or the serial port cannot be opened")
        }
    }
    /**
     * Same wiring as the default onCreate, but the given port name is appended to "dev/", so
     * "ttyS3" opens "dev/ttyS3".
     */
    private fun onCreate(serialPath: String){
        mSerial = SerialPortHelper(SerialPortConfig().apply {
            path = "dev/$serialPath"
        })
        if(mSerial.isOpenDevice){
            readThread = ADReadThread(mSerial)
            readThread.setCallbackAD(this)
            readQueue = readThread.queue
            writeThread = ADWriteThread(mSerial)
            writeQueue = writeThread.queue
            mSendAndReceive = SendAndReceive(writeQueue,readQueue,mSerial)
            if (SerialPortConfig.SCALE_TYPE == 1){
                val re = getSetting()
                QhLog.console(Log.DEBUG, "Using the Cao protocol $re")
            }else{
                getParameter()
                QhLog.console(Log.DEBUG, "Using the KangKang protocol")
            }
            QhLog.console(Log.DEBUG, "Scale Initialization Finished")
        }else{
            QhLog.console(Log.WARN, "The serial port number is incorrect, or the serial port cannot be opened")
        }
    }
    /**
     * Same as the single-argument onCreate, but also sets the baud rate on the port config before
     * the helper opens the device.
     */
    private fun onCreate(serialPath: String,baudrate: Int){
        mSerial = SerialPortHelper(SerialPortConfig().apply {
            path = "dev/$serialPath"
            this.baudRate = baudrate
        })
        if(mSerial.isOpenDevice){
            readThread = ADReadThread(mSerial)
            readThread.setCallbackAD(this)
            readQueue = readThread.queue
            writeThread = ADWriteThread(mSerial)
            writeQueue = writeThread.queue
            mSendAndReceive = SendAndReceive(writeQueue,readQueue,mSerial)

            if (SerialPortConfig.SCALE_TYPE == 1){
                val re = getSetting()
                QhLog.console(Log.DEBUG, "Using the Cao protocol $re")
            }else{
                getParameter()
                QhLog.console(Log.DEBUG, "Using the KangKang protocol")
            }
            QhLog.console(Log.DEBUG, "Scale Initialization Finished")
        }else{
            QhLog.console(Log.WARN, "The serial port number is incorrect, or the serial port cannot be opened")
        }

    }

    /**
     * 需要使用事件回调，设定事件回调监听
     */
    open fun setCallback(cb:QHADCallback):Boolean{
        // If the port never opened, readThread is uninitialized and the access throws. The catch
        // then returns false, although the callback field has already been replaced.
        var b = false
        try {
            this.callback = cb
            this.readThread.setCallback(this.callback)
            b = true
        }catch (e:Exception){

        }
        return b
    }
    /**
     * Only assigns the field, so in practice the result is true; updates cannot report progress
     * until this has been called.
     */
    fun setADUpdateStatus(updateStatus: ADUpdateStatus):Boolean{
        var b = false
        try {
            this.adUpdateStatus = updateStatus
            b = true
        }catch (e:Exception){

        }
        return b
    }

    /**
     * Queues the string as given, without checking that the port is open; if the port never
     * opened, writeQueue is uninitialized and this throws.
     */
    open fun sendMsgTest(msg: String){
        writeQueue.offer(msg)
    }
    /**
     * Fire-and-forget: the command is queued only while the port is open, and no reply is awaited
     * or checked. forceZero, tare and clear follow the same pattern.
     */
    open fun zero(){
        if(mSerial.isOpenDevice){
            writeQueue.offer(QHADCommand.zero)
        }
    }

    open fun forceZero(){
        if(mSerial.isOpenDevice){
            writeQueue.offer(QHADCommand.forceZero)
        }
    }

    open fun tare(){
        if(mSerial.isOpenDevice){
            writeQueue.offer(QHADCommand.tare)
        }
    }
    /**
     * Returns the reply from msgReturn as it is; both branches give the same string, which is
     * empty when no reply arrived.
     */
    private fun getTareValue(): String{
        val tare = mSendAndReceive.msgReturn(QHADCommand.getTareValue)
        if(tare.length > 0){
            return tare
        }
        return tare
    }
    /**
     * Reads the last weight held by QHADScale rather than querying the board; the !! throws a
     * NullPointerException if no weight has been stored yet.
     */
    open fun getWeightString(): String{
        return QHADScale.getWeight()!!.getWeight()
    }
    open fun getStringTare():String{
        return QHADScale.getWeight()!!.getTare()
    }

    /**
     * SCALE_TYPE 0 queries the board and keeps characters 1 to 9 of the reply (substring(1, 10)).
     * Any other type returns adVer, which stays "V2.0" until getSetting has parsed a reply.
     */
    open fun getADVersion():String {
        return if (SerialPortConfig.SCALE_TYPE == 0){
            var ver = mSendAndReceive.msgReturn(QHADCommand.getADVersion)
            if(ver.isNotEmpty()){
                ver = ver.substring(1, 10)
            }
            ver
        }else{
            adVer
        }
    }
    /**
     * SCALE_TYPE 0 returns the first eight characters of the reply. Otherwise the text "CNT:\r\n"
     * is sent as hex, and the reply is read as text after a colon. Returns null when the reply is
     * empty.
     */
    @Throws(IOException::class)
    open fun getISN(): String?{
        if(SerialPortConfig.SCALE_TYPE == 0){
            val isn = mSendAndReceive.msgReturn(QHADCommand.getISN)
            if(isn != null){
                if(isn.isNotEmpty()) {
                    return isn.substring(0, 8)
                }
            }
        }else{
            val msg = DataConversion.stringToHexString("CNT:\r\n")
            val  isn = mSendAndReceive.msgReturn(msg)
            if(isn != null){
                if(isn.isNotEmpty()) {
                    // Only the segment after the first colon is returned, so "CNT:1234" gives
                    // "1234", and "CNT:12:34" gives "12".
                    val temp: List<String> = isn.split(":")
                    return temp[1]
                }
            }
        }
        return null
    }
    open fun clear(){
        if(mSerial.isOpenDevice){
            writeQueue.offer(QHADCommand.clearTare)
        }
    }

    /**
     * Parses a reply containing "R" by fixed byte positions, not by separators. Offsets 1, 2, 4,
     * 6, 8, 10, 12 and 14 go into ScaleSettings as signed byte values. A null reply returns at
     * once through the elvis operator.
     */
    open fun getParameter(){
        val bs = mSendAndReceive.msgReturn(QHADCommand.getParameter)  ?:  return
        if(bs.isNotEmpty()){
            if(bs.contains("R")){
                // toByteArray encodes with UTF-8, so the positions count encoded bytes rather than
                // characters.
                val bytes: ByteArray = bs.toByteArray()
                QhLog.console(Log.VERBOSE, "receive  data : " + DataConversion.encodeHexString(bytes))
                ScaleSettings.speed = bytes[1].toInt()
                ScaleSettings.baudRate = bytes[2].toInt()
                ScaleSettings.communicationMode = bytes[4].toInt()
                ScaleSettings.protocol = bytes[6].toInt()
                ScaleSettings.zeroTracking = bytes[8].toInt()
                ScaleSettings.decimal = bytes[10].toInt()
                ScaleSettings.maxRange = bytes[12].toInt()
                ScaleSettings.division = bytes[14].toInt()
                QhLog.console(Log.VERBOSE, DataConversion.encodeHexString(bytes))
            }
        }
    }

    @Throws(IOException::class)
    open fun setModel(number:Int):Boolean{
        // Only 0 or 1 is accepted; any other value returns false before ProtocolAnalysis is
        // touched.
        val re = arrayOf(0, 1)
        if(number !in re){
            return false
        }
        // The field is updated before the port check, so with a closed port the method returns
        // false but ProtocolAnalysis already holds the new model. The next toWriteEntity from any
        // setter will send it.
        ProtocolAnalysis.model = number
        val cmd = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设定模式完成")
            return true
        }
        return false
    }
    @Throws(IOException::class)
    open fun setDecimalNumber(number:Int):Boolean{
        // Accepts 0 to 4. SCALE_TYPE picks which settings object is changed and serialized, and
        // only the ProtocolAnalysis path logs.
        val re = arrayOf(0, 1, 2, 3, 4)
        if(number !in re){
            return false
        }
        if(SerialPortConfig.SCALE_TYPE == 0){
            ScaleSettings.decimal = number
            val cmd: String = ScaleSettings.toWriteEntity()
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
            }else{
                return false
            }
        }else{
            ProtocolAnalysis.decimal = number
            val cmd: String = ProtocolAnalysis.toWriteEntity()
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                QhLog.console(Log.DEBUG,"设置小数点位数完成")
            }else{
                return false
            }
        }
        return true
    }
    @Throws(IOException::class)
    open fun setFirstRange(weight: Int):Boolean{
        if(weight < 0){
            return false
        }
        // The range is stored as its decimal text, so 3000 becomes "3000", matching the trimmed
        // strings that getSetting stores for this field.
        ProtocolAnalysis.firstRange = weight.toString()
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置第一量程完成")
            return true
        }
        return false
    }
    @Throws(IOException::class)
    open fun setMaxRangeCao(weight: Int):Boolean{
        if(weight < 0){
            return false
        }
        // Same pattern as setFirstRange, but for ProtocolAnalysis.maxRange; negative weights are
        // rejected before anything changes.
        ProtocolAnalysis.maxRange = weight.toString()
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置最大量程完成")
            return true
        }
        return false
    }
    @Throws(IOException::class)
    open fun setProtocol(number: Int):Boolean{
        // No range check on either path; false comes only from a closed port, after the field has
        // already been changed.
        if(SerialPortConfig.SCALE_TYPE == 0){
            ScaleSettings.protocol = number
            val cmd: String = ScaleSettings.toWriteEntity()
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                return true
            }
        }else{
            ProtocolAnalysis.protocol = number
            val cmd: String = ProtocolAnalysis.toWriteEntity()
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                QhLog.console(Log.DEBUG,"设置协议完成")
                return true
            }
        }
        return false
    }
    @Throws(IOException::class)
    open fun setZeroTracking(number: Int):Boolean{
        // The range check 0 to 4 applies only to the ProtocolAnalysis path. With SCALE_TYPE 0, any
        // number is stored in ScaleSettings.zeroTracking.
        if(SerialPortConfig.SCALE_TYPE == 0){
            ScaleSettings.zeroTracking = number
            val cmd: String = ScaleSettings.toWriteEntity()
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                return true
            }
        }else{
            val re = arrayOf(0, 1, 2, 3, 4)
            if(number !in re){
                return false
            }
            ProtocolAnalysis.trackZeroRange = number
            val cmd: String = ProtocolAnalysis.toWriteEntity()
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                QhLog.console(Log.DEBUG,"设置零点追踪完成")
                return true
            }
        }
        return false
    }
    @Throws(IOException::class)
    open fun setMaxRange(number:Int){
        // Always writes ScaleSettings, whatever SCALE_TYPE is, and gives no result. The caller
        // cannot tell whether the command was queued.
        ScaleSettings.maxRange = number
        val cmd: String = ScaleSettings.toWriteEntity()
        Log.d("alex maxrange",cmd)
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
        }
    }
    @Throws(IOException::class)
    open fun setDivision(number: Int){
        // Like setMaxRange, this always serializes ScaleSettings and returns nothing.
        ScaleSettings.division = number
        val cmd: String = ScaleSettings.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
        }
    }

    /* Cao Protocol */
    @Throws(IOException::class)
    open fun setDiv1(number: Int):Boolean{

        // Accepts 0 to 6 inclusive; the same bounds apply to setDiv2, setManualZeroRange and
        // setAutoZeroRange.
        if ((number < 0) || (number > 6)){
            return false
        }
        ProtocolAnalysis.division1 = number
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置分度值1完成")
            return true
        }
        return false
    }
    @Throws(IOException::class)
    open fun setDiv2(number: Int):Boolean{
        if ((number < 0) || (number > 6)){
            return false
        }
        ProtocolAnalysis.division2 = number
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置分度值2 完成")
            return true
        }
        return false
    }

    @Deprecated(message = "这个方法在2.06版本之前可以使用，之后停用")
    @Throws(IOException::class)
    open fun setManualZeroRange(number: Int):Boolean{
        // Writes ProtocolAnalysis.manualZeroRange; getSetting reads the same field from position 8
        // of the LDALL reply.
        if ((number < 0) || (number > 6)){
            return false
        }
        ProtocolAnalysis.manualZeroRange = number
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置手动置零范围完成")
            return true
        }
        return false
    }

    @SinceLibraryVersion(s = "V2.06")
    @Throws(IOException::class)
    private fun setScaleMode(number: Int): Boolean{
        // Accepts only 0 or 1, and stores it in manualZeroRange, the same field that
        // setManualZeroRange writes.
        if ((number < 0) || (number > 1)){
            return false
        }
        ProtocolAnalysis.manualZeroRange = number
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置手动置零范围完成")
            return true
        }
        return false
    }
    // Refreshes the settings, but the value itself is not available
    private fun getMiniWeightRange(): String{
        getSetting()

        return "ERROR"
    }
    private fun getCalADWeight(): String{
        // Refreshes ProtocolAnalysis first; if getSetting fails, the previously stored calAdWeight
        // is returned.
        getSetting()
        return ProtocolAnalysis.calAdWeight
    }


    @Throws(IOException::class)
    open fun setAutoZeroRange(number: Int):Boolean{

        if ((number < 0) || (number > 6)){
            return false
        }
        ProtocolAnalysis.autoZeroRange = number
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设定自动归零范围完成")
            return true
        }
        return false
    }
    @Throws(IOException::class)
    private fun setScaleBaudrate(number: Int){
        ScaleSettings.baudRate = number
        val cmd: String = ScaleSettings.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
        }
    }

    @SinceLibraryVersion(s = "V2.06")
    @Throws(IOException::class)
    open fun setScaleSpeed(number: Int): Boolean{
        // SCALE_TYPE 0 stores any number in ScaleSettings.speed. Otherwise 0 to 3 is stored in
        // ProtocolAnalysis.unit, and the entity is serialized only after the port check.
        if(SerialPortConfig.SCALE_TYPE == 0){
            ScaleSettings.speed = number
            val cmd: String = ScaleSettings.toWriteEntity()
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                return true
            }
        }else{
            val re = arrayOf(0, 1, 2, 3)
            if(number !in re){
                return false
            }
            ProtocolAnalysis.unit = number
            if(mSerial.isOpenDevice){
                val cmd: String = ProtocolAnalysis.toWriteEntity()
                writeQueue.offer(cmd)
                QhLog.console(Log.DEBUG,"设置秤重速度完成")
                return true
            }
        }
        return false
    }
    @SinceLibraryVersion(s = "V2.06")
    @Throws(IOException::class)
    open fun gravitySwitch(onOff: Boolean): Boolean{
        if(onOff) {
            ProtocolAnalysis.isTare = 179
            if(mSerial.isOpenDevice){
                val cmd: String = ProtocolAnalysis.toWriteEntity()

                writeQueue.offer(cmd)
                QhLog.console(Log.DEBUG,"打开重力加速度完成")
                return true
            }
        }else{
            ProtocolAnalysis.isTare = 0
            ProtocolAnalysis.modelSelection = 0
            if(mSerial.isOpenDevice){
                val cmd: String = ProtocolAnalysis.toWriteEntity()

                writeQueue.offer(cmd)
                QhLog.console(Log.DEBUG,"关闭重力加速度完成")
                return true
            }
        }
        return false
    }
    @SinceLibraryVersion(s = "V2.06")
    @Throws(IOException::class)
    open fun setGravity(index:Int):Boolean{
        // Index 0 to 76 inclusive. Zero clears isTare; any other index sets isTare to 179 and
        // adVersion to "206". For example, setGravity(5) leaves isTare 179, adVersion "206" and
        // modelSelection 5.
        if(index !in 0..76){
            return false
        }

        if (index == 0){
            ProtocolAnalysis.isTare = 0
        }
        else{
            ProtocolAnalysis.isTare = 179
            ProtocolAnalysis.adVersion = "206"
        }
        // modelSelection is the same field that setFilterMode and gravitySwitch write, so these
        // calls overwrite one another.
        ProtocolAnalysis.modelSelection = index

        if(mSerial.isOpenDevice){
            val cmd: String = ProtocolAnalysis.toWriteEntity()
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置重力加速度完成")
            return true
        }
        return false
    }

    @Throws(IOException::class)
    open fun setComWaitTime(number: Int):Boolean{
        // Accepts 0 to 4, stored in ProtocolAnalysis.comWaitTime and sent with the rest of the
        // entity.
        val re = arrayOf(0, 1, 2, 3,4)
        if(number !in re){
            return false
        }
        ProtocolAnalysis.comWaitTime = number
        if(mSerial.isOpenDevice){
            val cmd: String = ProtocolAnalysis.toWriteEntity()
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设定com口开机等待时间完成")
            return true
        }
        return false
    }
    @Throws(IOException::class)
    open fun setAllSetting(){
        if(mSerial.isOpenDevice){
            val cmd: String = ProtocolAnalysis.toWriteEntity()
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设定所有参数完成")
        }
    }
    @Throws(IOException::class)
    open fun setZeroPoint():Boolean{
        if(SerialPortConfig.SCALE_TYPE == 0){
            val cmd = ScaleSettings.calibration("0.0", QHADScale.decimalCount)
            QhLog.console(Log.VERBOSE,"标定零点:" + cmd)
            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                QhLog.console(Log.VERBOSE,"标定零点成功")
                return true
            }
        }
        else{
            if(mSerial.isOpenDevice){
                writeQueue.offer(QHADCommand.calZero)
                QhLog.console(Log.VERBOSE,"标定零点成功")
                return true
            }
        }
        return false
    }
    open fun setCalibration(caliValue:String):Boolean{
        var b = false
        try {
            if (caliValue.toDouble() < 0){
                return b
            }
            if(SerialPortConfig.SCALE_TYPE == 0){
                // The ScaleSettings path always uses 3 decimals, unlike setZeroPoint, which uses
                // QHADScale.decimalCount.
                val cmd = ScaleSettings.calibration(caliValue, 3)
                QhLog.console(Log.VERBOSE,"标定:" + cmd)
                if(mSerial.isOpenDevice){
                    writeQueue.offer(cmd)
                    b = true
                }
            }else{
                // The value is sent as typed, so "12.50" becomes "KCAL:12.50#\r\n" before hex
                // conversion; only its parse as a number is checked.
                val sb = StringBuffer()
                sb.append("KCAL:")
                sb.append(caliValue)
                sb.append("#")
                sb.append("\r\n")
                val strCmd = sb.toString()
                val cmd = DataConversion.stringToHexString(strCmd)
                if(mSerial.isOpenDevice){
                    writeQueue.offer(cmd)
                    QhLog.console(Log.VERBOSE,"标定 $caliValue 成功")
                    b = true
                }
            }
        }catch (e: Exception){
            b = false
        }
        return b
    }
    /**
     * Builds "pTARE:<value>#\r\n" for every SCALE_TYPE, such as "pTARE:0.5#\r\n". Non-numeric or
     * negative input returns false without queuing.
     */
    open fun preTareWeight(preTareValue:String):Boolean{
        var b = false
        try {
            if (preTareValue.toDouble() < 0){
                return b
            }
            val sb = StringBuffer()
            sb.append("pTARE:")
            sb.append(preTareValue)
            sb.append("#")
            sb.append("\r\n")
            val strCmd = sb.toString()
            val cmd = DataConversion.stringToHexString(strCmd)

            if(mSerial.isOpenDevice){
                writeQueue.offer(cmd)
                QhLog.console(Log.VERBOSE,"预先扣重 $sb 成功")
                b = true
            }
        }catch (e: Exception){
            b = false
        }
        return b
    }

    /**
     * Stops both threads only when both were created. It turns off the port status before closing
     * the device. It then clears the singleton, so the next getScale builds a new instance and
     * opens the port again. Exceptions are printed, not rethrown.
     */
    open fun deleteScale(){
        try {
            if(this::readThread.isInitialized && this::writeThread.isInitialized){
                readThread.stop()
                writeThread.stop()
            }
            if(this::mSerial.isInitialized){
                if(mSerial.isOpenDevice){
                    mSerial.setSerialPortStatus(false)
                    mSerial.closeDevice()
                }
            }
            instance = null
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }
    /**
     * Expects a reply of the form "LDALL:" followed by 17 fields separated by '#', at positions 0
     * to 16, and copies them into ProtocolAnalysis and adVer. Only NumberFormatException is
     * caught. Fields assigned before a bad one keep their new values, and the method returns
     * false.
     */
    open fun getSetting(): Boolean{
        try {
            val setting1 = mSendAndReceive.msgReturn(QHADCommand.getSetting)
            // An empty reply, such as when the board does not answer, returns false and leaves
            // every setting as it was.
            if(setting1 == ""){
                return false
            }else{

                if(setting1.contains("LDALL")){
                    if(setting1.isNotEmpty()){
                        QhLog.console(Log.VERBOSE,"Load All: $setting1")
                        // Only the text between the first and second colon is parsed, so the field
                        // list must contain no colon.
                        val hs = setting1.split(":")
                        if(hs[0] == "LDALL"){
                            val refreshsetting = hs[1].split("#")
                            ProtocolAnalysis.model = refreshsetting[0].toInt()
                            ProtocolAnalysis.decimal = refreshsetting[1].toInt()
                            // maxRange and firstRange stay as trimmed strings, which setFirstRange
                            // and setMaxRangeCao also produce.
                            ProtocolAnalysis.maxRange = refreshsetting[2].trim()
                            ProtocolAnalysis.firstRange = refreshsetting[3].trim()
                            ProtocolAnalysis.division1 = refreshsetting[4].toInt()
                            ProtocolAnalysis.division2 = refreshsetting[5].toInt()
                            ProtocolAnalysis.unit = refreshsetting[6].toInt()
                            ProtocolAnalysis.autoZeroRange = refreshsetting[7].toInt()
                            ProtocolAnalysis.manualZeroRange = refreshsetting[8].toInt()
                            ProtocolAnalysis.trackZeroRange = refreshsetting[9].toInt()
                            ProtocolAnalysis.isTare = refreshsetting[10].toInt()
                            ProtocolAnalysis.modelSelection = refreshsetting[11].toInt()
                            // Uses the decimal count parsed a few lines above from position 1, so
                            // that assignment has to stay before this one.
                            ProtocolAnalysis.calAdWeight = DataConversion.rangeProcess(refreshsetting[12].toString(),ProtocolAnalysis.decimal)
                            // Caches the raw version from position 13 for getADVersion on non-zero
                            // SCALE_TYPE.
                            adVer = refreshsetting[13].trim()
                            ProtocolAnalysis.adVersion = "206"
                            // adVersion ends as "206" when isTare is 179, and as the trimmed
                            // position-13 text otherwise.
                            if (ProtocolAnalysis.isTare == 179){
                                ProtocolAnalysis.adVersion = "206"
                            }
                            else{
                                ProtocolAnalysis.adVersion = refreshsetting[13].trim()
                            }

                            ProtocolAnalysis.protocol = refreshsetting[14].toInt()
                            ProtocolAnalysis.outSpeed = refreshsetting[15].toInt()
                            ProtocolAnalysis.comWaitTime = refreshsetting[16].toInt()
                            return true
                        }
                    }
                }
            }
        }catch (e: NumberFormatException){
            e.printStackTrace()
        }

        return false
    }
    /**
     * These status getters read flags already held in QHADScale; no command is sent to the board.
     */
    open fun isStableStatus(): Boolean{
        return QHADScale.isStableStatus
    }
    open fun isTaredStatus(): Boolean{
        return QHADScale.isTaredStatus
    }
    open fun isZeroStatus(): Boolean{
        return QHADScale.isZeroStatus
    }
    open fun getDecimalCount(): Int{
        return QHADScale.decimalCount
    }
    @Deprecated(message = "v2.06版本之后禁用此函数")
    @Throws(IOException::class)
    open fun setFilterMode(valueNumber: Int):Boolean{
        // Accepts 0 or 1, stored in modelSelection, which setGravity also uses for its index.
        val re = arrayOf(0, 1)
        if(valueNumber !in re){
            return false
        }
        ProtocolAnalysis.modelSelection = valueNumber
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置滤波模式OK ")
            return true
        }
        return false
    }
    @Deprecated(message = "这个方法在2.06版本之前可以使用，之后停用")
    open fun getFilterMode():Int{
        // Returns -1 only when the port is closed. If the refresh fails, the last stored
        // modelSelection is returned.
        if(mSerial.isOpenDevice){
            getSetting()
            return ProtocolAnalysis.modelSelection
        }
        return -1
    }
    @Throws(IOException::class)
    open fun setSendSpeed(number: Int):Boolean{
        // Accepts 0 to 5, stored in ProtocolAnalysis.outSpeed, which getSetting reads from
        // position 15.
        val re = arrayOf(0, 1, 2, 3,4,5)
        if(number !in re){
            return false
        }
        ProtocolAnalysis.outSpeed = number
        val cmd: String = ProtocolAnalysis.toWriteEntity()
        if(mSerial.isOpenDevice){
            writeQueue.offer(cmd)
            QhLog.console(Log.DEBUG,"设置秤重发送速度完成")
            return true
        }
        return false
    }

    @Throws(IOException::class)
    open fun getWarn(): Int{
        val warn = DataConversion.stringToHexString("get warn\r\n")
        val cm = mSendAndReceive.msgReturn(warn)
        if(cm != null){
            if(cm.isNotEmpty()) {
                val temp = cm.split("=")
                return temp[1].trim().toInt()
            }
        }
        return -1
    }

    @Throws(IOException::class)
    open fun clearWarn(): Boolean{
        val clear = DataConversion.stringToHexString("clear warn\r\n")
        val cm = mSendAndReceive.msgReturn(clear)
        if(cm != null){
            if(cm.isNotEmpty()) {
                if(cm.contains("")){
                    val temp = cm.split("=")
                    val t = temp[1].trim().toInt()
                    if (t == 0){
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getLibraryVersion(): String{
        return LIB_VERSION
    }

    /* Tracking Update Process*/
    @Throws(IOException::class)
    fun updateADFirmware(fileName: String){
        if (!FileUtils.checkFileSize(fileName)){
            QhLog.console(Log.WARN,"Check if the update file exists and the file size is correct.")
            adUpdateStatus!!.onUpdateErrorMsg("不是升级的程序或者文件大小不匹配，请检查升级的程序.")
            return
        }
        val byteArr = FileUtils.toByteArray(fileName)
        if (!FileUtils.checkFileHeader(byteArr) ){
            QhLog.console(Log.WARN,"Check if the update file header matches.")
            adUpdateStatus!!.onUpdateErrorMsg("文件的byte数组头检查不对，请检查升级的程序.")
            return
        }
        if (!FileUtils.verifyFile(byteArr)){
            QhLog.console(Log.WARN,"Update File verification failed.")
            adUpdateStatus!!.onUpdateErrorMsg("整个文件的校验和不对，请检查升级的程序")
            return
        }
        val krlFile = File(fileName)
        if (mSerial.isOpenDevice) {
            if (krlFile.name == "ADLedProgram.bin"){
                val updateCmd = DataConversion.stringToHexString(QHADCommand.AD_UPDATE_COMMAND_LED)
                writeQueue.offer(updateCmd)
                QhLog.console(Log.DEBUG,"更新LED...")
                adUpdateStatus!!.onUpdateMsg("更新LED...如果程序7s内升级包的数值为0，则没有开始升级,请重启AD板")
            }else{
                val updateCmd = DataConversion.stringToHexString(QHADCommand.AD_UPDATE_COMMAND_LCD)
                writeQueue.offer(updateCmd)
                QhLog.console(Log.DEBUG,"更新LcD... ")
                adUpdateStatus!!.onUpdateMsg("更新LCD...如果程序7s内升级包的数值为0，则没有开始升级,请重启AD板")
            }
        }
        // fileArray is set even when the port is closed. onDataReceived reads it to answer the
        // board's packet requests.
        fileArray = FileUtils.toByteArray(fileName)
    }

    /**
     * Access throws until updateADFirmware has assigned it, so packet requests received before an
     * update has begun cannot be answered.
     */
    lateinit var fileArray: ByteArray

    /**
     * Each message is handled in its own IO coroutine. A reply counts as a packet request only if
     * it has the expected length and ':', '\r', '\n' at byte positions 4 to 6. The four characters
     * in front give the packet number.
     */
    override fun onDataReceived(data: String){
        GlobalScope.launch(Dispatchers.IO){
            val bytes = data.toByteArray()
            if( bytes.size  ==  UPDATE_BACK_DATA_LENGTH &&
                bytes[4].toInt().toChar() ==  ':' &&
                bytes[5].toInt().toChar() ==  '\r' &&
                bytes[6].toInt().toChar() ==  '\n' ){

                // Trailing ':', '\r' and '\n' are stripped before parsing, so "0012:\r\n" gives
                // packNum 12.
                val packNum = data.trimEnd(':','\r','\n').toInt()
                QhLog.console(
                    Log.DEBUG,
                    "软件升级过程中，禁止强制中断升级，否则称重板将会损坏，而且不可恢复. 升级包:$packNum"
                )
                // adUpdateStatus must have been set through setADUpdateStatus before an update
                // starts, or this throws.
                adUpdateStatus!!.updatePacket(packNum)
                // A request for packet 448 or higher ends the update. It clears readThread.isUpdate
                // and sends nothing more.
                if(packNum >= 448){
                    QhLog.console(Log.DEBUG,"升级成功，升级包:$packNum")
                    adUpdateStatus!!.onUpdateMsg("升级成功,AD 会自动重启，请等待!")
                    readThread.isUpdate = false
                    return@launch

                }
                // The reply frame starts by repeating the first five bytes of the request: the
                // packet number digits and the colon.
                var dataBuffer = bytes.copyOfRange(0, 5)
                fileArray.run {
                    // Each packet is a 64-byte slice at offset 64 * packNum, so packet 12 sends
                    // file bytes 768 through 831.
                    val a = 64 * packNum
                    val b = fileArray.copyOfRange(a, a +  64  )
                    // inv() + 1 is the two's complement negation of the verifyFile result. A
                    // result of 1000 gives -1000, which is 0xFFFFFC18, appended low byte first as
                    // 0x18, 0xFC, 0xFF, 0xFF.
                    val sum = FileUtils.verifyFile(fileArray,packNum).inv() + 1
                    dataBuffer += b + byteArrayOf(
                        sum.toByte(), sum.shr(8).toByte(), sum.shr(16).toByte(), sum.shr(24).toByte()
                    )

                    // The frame is 5 + 64 + 4 = 73 bytes, hex-encoded into 146 characters before
                    // it goes onto the write queue.
                    writeQueue.offer(DataConversion.encodeHexString(dataBuffer))
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: QHJNIScale? = null

        /**
         * Shared by all instances: "V2.0" until getSetting replaces it with the version field from
         * an LDALL reply.
         */
        private var adVer = "V2.0"
        fun getScale(): QHJNIScale {
            return instance ?: synchronized(this) {
                instance ?: QHJNIScale().also { instance = it }
            }
        }

        /**
         * The port name is used only when no instance exists yet; otherwise the existing instance
         * and its port are returned.
         */
        fun getScale(port: String): QHJNIScale {
            return instance ?: synchronized(this) {
                instance ?: QHJNIScale(port).also { instance = it }
            }

        }

        /**
         * As with the other overloads, the baud rate takes effect only for the call that creates
         * the instance.
         */
        fun getScale(port: String,baudrate: Int): QHJNIScale {
            return instance ?: synchronized(this) {
                instance ?: QHJNIScale(port,baudrate).also { instance = it }
            }
        }
    }
}
