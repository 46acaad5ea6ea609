/*
 * Checks and loads firmware image files for the measurement device. The two verifyFile overloads
 * sum bytes as little-endian 32-bit words: one covers the whole array and tests for a zero total,
 * and the other returns the sum of a single 64-byte block. checkFileSize accepts only two fixed
 * file names with exactly AD_FILE_SIZE bytes, and checkFileHeader matches the first eight bytes
 * against a fixed pattern. getContent and the three toByteArray variants each read a whole file
 * into a byte array, using a read loop, a buffered stream, a file channel or a memory map. The
 * object holds no mutable state, so calls can come in any order.
 */
package com.torlafen.utils

import android.util.Log
import com.torlafen.qhlog.QhLog
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object FileUtils {
    private val TAG = FileUtils::class.java.simpleName


    /**
     * Verifying files
     */
    fun verifyFile(fileArray: ByteArray): Boolean {
        var sum = 0
        for (i in 0..fileArray.size - 1 step 4) {
            // Each step reads four bytes as one little-endian word, so bytes 01 00 00 00 add 1 and
            // 00 00 00 01 add 16777216; the Int sum wraps on overflow.
            sum += ((fileArray[i].toInt() and 0xFF) or ((fileArray[i + 1].toInt() and 0xFF) shl 8)
                    or ((fileArray[i + 2].toInt() and 0xFF) shl 16)
                    or ((fileArray[i + 3].toInt() and 0xFF) shl 24))
        }
        // True only when the words cancel modulo 2^32; for example, words 5 and 0xFFFFFFFB (-5)
        // sum to zero.
        return sum == 0
    }

    /**
     * Verification byte array information
     */
    fun verifyFile(fileArray: ByteArray, addrLength: Int): Int {
        var sum = 0
        // The block index times 64 gives the start offset, so addrLength 2 covers bytes 128
        // through 191 as sixteen words.
        val begin = addrLength * 64
        for (j in begin until begin + 64 step 4) {
            sum += (fileArray[j].toInt() and 0xFF) or ((fileArray[j + 1].toInt() and 0xFF) shl 8) or ((fileArray[j + 2].toInt() and 0xFF) shl 16) or ((fileArray[j + 3].toInt() and 0xFF) shl 24)
        }
        // Returns the raw wrapped sum with no comparison, leaving the check to the caller.
        return sum
    }

    /**
     * File size detection
     *
     * @param fileName
     */
    fun checkFileSize(fileName: String): Boolean {
        val file = File(fileName)
        // Determine the file name
        if (file.name != "ADLedProgram.bin" && file.name != "ADLcdProgram.bin") {
            return false
        }
        // Determine if the file size meets the requirements
        if (file.exists() && file.length() == AD_FILE_SIZE.toLong()) {
            QhLog.console(Log.VERBOSE, "The file size meets requirements: $fileName")
            return true
        }
        QhLog.console(Log.VERBOSE, "The file size does not meet requirements: $fileName")
        return false
    }

    /**
     * Check file header
     */
    fun checkFileHeader(headerBytes: ByteArray): Boolean {
        val qhHeaderArray = byteArrayOf(64, -8, 64, -8, 0, 0, 64, 109)
        // Arrays shorter than eight bytes are rejected before the loop could index past their end.
        if (headerBytes.size < 8) {
            return false // The file header is insufficient to check
        }
        for (i in 0..7) {
            // Bytes 4 and 5 may hold any value, so only positions 0 to 3, 6 and 7 must equal the
            // pattern.
            if (i == 4 || i == 5) {
                continue  // Skip 4th and 5th byte comparisons
            }
            if (headerBytes[i] != qhHeaderArray[i]) {
                return false
            }
        }
        return true
    }


    /**
     * Read the whole file content
     *
     * @param filePath the absolute path of the file
     * @return the file content, or null if the file is too large
     * @throws IOException exception
     */
    @Throws(IOException::class)
    fun getContent(filePath: String?): ByteArray? {
        val file = File(filePath)
        val fileSize = file.length()
        // A ByteArray is indexed by Int, so a file longer than Int.MAX_VALUE bytes cannot fit and
        // yields null instead of an exception.
        if (fileSize > Int.MAX_VALUE) {
            return null
        }
        val fi = FileInputStream(file)
        val buffer = ByteArray(fileSize.toInt())
        var offset = 0
        var numRead = 0
        fi.use {
            // read may return fewer bytes than asked for, so the loop keeps filling from offset
            // until the buffer is full or read returns -1.
            while (offset < buffer.size && fi.read(buffer, offset, buffer.size - offset).also { numRead = it } >= 0) {
                offset += numRead
            }
        }
        // Make sure all files are read
        if (offset != buffer.size) {
            throw IOException("Could not completely read file " + file.name)
        }
        return buffer
    }


    /**
     * Read the information of the OTA firmware to Buffer
     */
    @Throws(IOException::class)
    fun toByteArray(filename: String?): ByteArray {
        val f = File(filename)
        if (!f.exists()) {
            throw FileNotFoundException(filename)
        }
        // The file length only sets the initial capacity, and the stream grows if more bytes
        // arrive.
        val bos = ByteArrayOutputStream(f.length().toInt())
        var `in`: BufferedInputStream? = null
        return try {
            `in` = BufferedInputStream(FileInputStream(f))
            val buffer_size = 1 * 1024
            val buf = ByteArray(buffer_size)
            var size = 0
            // Copies in 1024-byte chunks until read returns -1, and size limits each write to the
            // bytes actually read.
            while (`in`.read(buf, 0, buffer_size).also { size = it } != -1) {
                bos.write(buf, 0, size)
            }
            bos.toByteArray()
        } catch (e: IOException) {
            // Read errors are printed and then rethrown, so callers still receive the IOException.
            e.printStackTrace()
            throw e
        } finally {
            // Close failures are only printed, so they never replace the returned array or the
            // rethrown read error.
            try {
                `in`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            bos.close()
        }
    }


    /**
     * Read the information of the OTA firmware to Buffer
     */
    @Throws(IOException::class)
    fun toByteArray2(filename: String?): ByteArray {
        val f = File(filename)
        if (!f.exists()) {
            throw FileNotFoundException(filename)
        }
        var channel: FileChannel? = null
        var fs: FileInputStream? = null
        try {
            fs = FileInputStream(f)
            channel = fs.channel
            // The buffer is sized to the channel length at open time, and the loop below stops
            // once read returns 0 for a full buffer or -1 at end of file.
            val buffer = ByteBuffer.allocate(channel.size().toInt())
            while (channel.read(buffer) > 0);
            // array() returns the whole backing array regardless of position, so its length equals
            // the size captured above.
            return buffer.array()
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                channel?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fs?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Read the information of the OTA firmware to Buffer
     */
    @Throws(IOException::class)
    fun toByteArray3(filename: String?): ByteArray {
        var channel: FileChannel? = null
        try {
            channel = RandomAccessFile(filename, "r").channel
            // Maps the file read-only from offset 0 for its full length; load() brings the mapped
            // pages into memory before the copy.
            val byteBuffer: MappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0,
                    channel.size()).load()
            val result = ByteArray(channel.size().toInt())
            if (byteBuffer.remaining() > 0) {
                // Bulk get copies every remaining mapped byte into result from index 0, while an
                // empty file skips the copy and returns an empty array.
                byteBuffer[result, 0, byteBuffer.remaining()]
            }
            return result
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                channel?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
