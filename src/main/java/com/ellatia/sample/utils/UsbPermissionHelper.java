/*
 * Finds the first attached USB device whose vendor and product ids match a row of PRINTERS and
 * asks UsbManager to let the app use it. requestUsbPermission keeps the caller's callback,
 * registers the receiver once, and sends a permission request. Its answer comes back as a
 * broadcast, which the receiver hands to that callback once before forgetting it.
 * unregisterReceiver undoes the registration and drops any pending callback.
 */
package com.ellatia.sample.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

/**
 * Asks Android's UsbManager for permission to use the attached label printer (the printers
 * PrintBitmapUtils supports). The answer comes back as a broadcast to ACTION_USB_PERMISSION.
 */
public class UsbPermissionHelper {

    /**
     * The receiver's filter and the request's intent both use this action, which is how the answer
     * finds the receiver.
     */
    public static final String ACTION_USB_PERMISSION = "com.ellatia.sample.USB_PERMISSION";

    /**
     * Supported printers as {vendor id, product id}.
     */
    private static final int[][] PRINTERS = {
            {0x4B43, 0x3538},
            {0x4B43, 0x3830},
            {0x0FE6, 0x811E},
            {0x067B, 0x2303}
    };

    public interface UsbPermissionCallback {
        void onPermissionGranted(UsbDevice device);

        void onPermissionDenied(UsbDevice device);

        void onDeviceNotFound();
    }

    private final Context mContext;
    private final UsbManager mUsbManager;
    /**
     * Holds only the latest unanswered request; null when nothing is waiting.
     */
    private UsbPermissionCallback mCallback;
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; this flag
     * prevents that and also keeps the receiver from being registered twice.
     */
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no pending request, after an answer or after unregisterReceiver, is
            // ignored.
            if (mCallback == null) {
                return;
            }
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            UsbPermissionCallback callback = mCallback;
            // Cleared before the call, so a callback that asks again can set its own callback, and
            // a repeated broadcast finds nothing to answer.
            mCallback = null;
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                callback.onPermissionGranted(device);
            } else {
                callback.onPermissionDenied(device);
            }
        }
    };

    public UsbPermissionHelper(Context context) {
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * True when a supported printer is attached and the app may use it.
     */
    public boolean hasUsbPermission() {
        UsbDevice device = findPrinter();
        return device != null && mUsbManager.hasPermission(device);
    }

    /**
     * Answers at once when no printer is attached; otherwise asks the user and answers when the
     * broadcast arrives.
     */
    public void requestUsbPermission(UsbPermissionCallback callback) {
        UsbDevice device = findPrinter();
        if (device == null) {
            callback.onDeviceNotFound();
            return;
        }
        // A second request before the first answer replaces this callback; only the latest caller
        // hears back.
        mCallback = callback;
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // From API 33 the receiver is declared not exported, so broadcasts from other apps do
            // not reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
            mRegistered = true;
        }
        // The system fills in the answer, so the intent must stay mutable (API 31+).
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        // The package limits the broadcast to this app, matching the receiver's registration.
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
        mUsbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, intent, flags));
    }

    public void unregisterReceiver() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        mCallback = null;
    }

    private UsbDevice findPrinter() {
        // getDeviceList is a map with no fixed order, so with two supported printers attached
        // either may be picked; vendor and product id must both match the same row.
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            for (int[] printer : PRINTERS) {
                if (device.getVendorId() == printer[0] && device.getProductId() == printer[1]) {
                    return device;
                }
            }
        }
        return null;
    }
}
