/*
 * Prints a Bitmap on a USB label printer through the AutoReplyPrint native library, keeping one
 * shared port handle in hPrinter across calls. printBitmap optionally checks USB permission for a
 * recognised device, then makes up to three attempts, each calling openPrinterPort and then
 * performPrint. performPrint rewinds the label paper, sends the raster image, feeds to the tear
 * position and waits for the printer's result. The port stays open after a successful print so
 * later calls reuse it; closePrinterPort releases it and isPrinterConnected reports whether the
 * handle is still valid.
 */
package com.ellatia.sample.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.sun.jna.Pointer;
import com.xuexiang.xui.utils.XToastUtils;

import java.util.Map;

/**
 * 打印Bitmap工具类
 */
public class PrintBitmapUtils {
    private static final String TAG = "PrintBitmapUtils";
    /**
     * Pointer.NULL marks that no port is open; openPrinterPort replaces the handle and
     * closePrinterPort resets it.
     */
    private static Pointer hPrinter = Pointer.NULL;

    // 重试配置
    private static final int MAX_RETRY_COUNT = 3;
    // USB超时时间（毫秒）
    private static final int USB_TIMEOUT = 5000;

    /**
     * 打印Bitmap
     *
     * @param bitmap 要打印的Bitmap
     * @return 是否打印成功
     */
    public static boolean printBitmap(Bitmap bitmap) {
        // A null context skips the permission check and goes straight to the retry loop.
        return printBitmap(bitmap, null);
    }

    /**
     * 打印Bitmap（带Context检查权限）
     *
     * @param bitmap 要打印的Bitmap
     * @param context 上下文，用于检查USB权限
     * @return 是否打印成功
     */
    public static boolean printBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            Log.e(TAG, "Bitmap is null");
            return false;
        }

        // 检查USB权限（如果提供了context）
        if (context != null && !checkUsbPermission(context)) {
            Log.e(TAG, "USB permission not granted");
            XToastUtils.error("USB权限未授予，请检查设备连接");
            return false;
        }

        // 带重试机制的打印
        int retryCount = 0;
        while (retryCount < MAX_RETRY_COUNT) {
            try {
                // Short-circuit evaluation means performPrint runs only after a port has opened.
                if (openPrinterPort() && performPrint(bitmap)) {
                    Log.i(TAG, "Print successful");
                    return true;
                }
                retryCount++;
                if (retryCount < MAX_RETRY_COUNT) {
                    Log.w(TAG, "Print failed, retrying... (" + retryCount + "/" + MAX_RETRY_COUNT + ")");
                    Thread.sleep(1000); // 等待1秒后重试
                }
            } catch (Exception e) {
                Log.e(TAG, "Print error: " + e.getMessage(), e);
                retryCount++;
            }
        }

        Log.e(TAG, "Print failed after " + MAX_RETRY_COUNT + " attempts");
        XToastUtils.error("打印失败，请检查打印机连接状态");
        return false;
    }

    /**
     * 检查USB权限
     */
    private static boolean checkUsbPermission(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return false;
        }

        // 检查是否有支持的USB打印机
        Map<String, UsbDevice> deviceList = usbManager.getDeviceList();
        // Only the first recognised device decides the result; devices after it are not examined.
        for (UsbDevice device : deviceList.values()) {
            if (isSupportedPrinter(device)) {
                return usbManager.hasPermission(device);
            }
        }
        return false;
    }

    /**
     * 检查是否为支持的打印机
     */
    private static boolean isSupportedPrinter(UsbDevice device) {
        int vid = device.getVendorId();
        int pid = device.getProductId();

        // 检查支持的USB打印机VID/PID
        return (vid == 0x4B43 && pid == 0x3538) ||
                (vid == 0x4B43 && pid == 0x3830) ||
                (vid == 0x0FE6 && pid == 0x811E) ||
                (vid == 0x067B && pid == 0x2303);
    }

    /**
     * 打开打印机端口
     */
    private static boolean openPrinterPort() {
        try {
            // 先检查是否已经连接
            if (!AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(hPrinter)) {
                // 关闭现有连接
                AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter);
                hPrinter = Pointer.NULL;

                // 尝试多个USB端口
                String[] usbPorts = {
                        "VID:0x4B43,PID:0x3538",
                        "VID:0x4B43,PID:0x3830",
                        "VID:0x0FE6,PID:0x811E",
                        "VID:0x067B,PID:0x2303"
                };

                for (String usbPort : usbPorts) {
                    hPrinter = AutoReplyPrint.INSTANCE.CP_Port_OpenUsb(usbPort, 0);
                    if (AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
                        Log.i(TAG, "Successfully opened USB port: " + usbPort);
                        return true;
                    }
                    // 关闭失败的连接
                    AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter);
                    hPrinter = Pointer.NULL;
                }

                Log.e(TAG, "Failed to open any USB printer port");
                return false;
            }

            // Reached only when the existing connection is valid; it also requires that handle to
            // be open.
            return AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter);
        } catch (Exception e) {
            Log.e(TAG, "Error opening printer port: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 执行打印操作
     */
    private static boolean performPrint(Bitmap bitmap) {
        try {
            if (!AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
                Log.e(TAG, "Printer port is not opened");
                return false;
            }

            // 走纸到打印位置（用于标签打印机）
            AutoReplyPrint.INSTANCE.CP_Label_BackPaperToPrintPosition(hPrinter);

            // 打印Bitmap
            boolean printResult = AutoReplyPrint.CP_Pos_PrintRasterImageFromData_Helper.PrintRasterImageFromBitmap(
                    hPrinter,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    bitmap,
                    1,
                    0
            );

            if (!printResult) {
                Log.e(TAG, "Failed to print bitmap");
                return false;
            }

            // 走纸到撕纸位置（用于标签打印机）
            AutoReplyPrint.INSTANCE.CP_Label_FeedPaperToTearPosition(hPrinter);

            // 查询打印结果，等待打印完成
            return AutoReplyPrint.INSTANCE.CP_Pos_QueryPrintResult(hPrinter, USB_TIMEOUT);
        } catch (Exception e) {
            Log.e(TAG, "Error during printing: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 关闭打印机端口
     */
    public static void closePrinterPort() {
        try {
            // The guard makes a second call do nothing; resetting the handle makes the next print
            // open a fresh port.
            if (hPrinter != Pointer.NULL) {
                AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter);
                hPrinter = Pointer.NULL;
                Log.i(TAG, "Printer port closed");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error closing printer port: " + e.getMessage(), e);
        }
    }

    /**
     * 查询打印机状态
     */
    public static boolean isPrinterConnected() {
        // The handle is checked first, so an unopened port never reaches the native validity call.
        return hPrinter != Pointer.NULL &&
                AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(hPrinter);
    }
}
