// Stand-in for caysn's AutoReplyPrint (USB label printer SDK, a JNA binding, not served; the printer is
// not rebuilt, a plain stand-in): ports for attached USB devices, each command recorded (see log).
package com.caysn.autoreplyprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.xuexiang.xutil.XUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AutoReplyPrint {

    public static final AutoReplyPrint INSTANCE = new AutoReplyPrint();

    /** The file each record line is also appended to, relative to the working folder. */
    private static final File RECORD_FILE = new File("autoreplyprint.log");

    public interface CP_OnPortOpenedEvent_Callback extends Callback {
        void CP_OnPortOpenedEvent(Pointer hPrinter, String lpPortName, Pointer lpJobName);
    }

    public interface CP_OnPortOpenFailedEvent_Callback extends Callback {
        void CP_OnPortOpenFailedEvent(Pointer hPrinter, String lpPortName, Pointer lpJobName);
    }

    public interface CP_OnPortClosedEvent_Callback extends Callback {
        void CP_OnPortClosedEvent(Pointer hPrinter, Pointer lpJobName);
    }

    public static class CP_Pos_PrintRasterImageFromData_Helper {
        /** Prints the bitmap as a raster image; false when the port is not open. */
        public static boolean PrintRasterImageFromBitmap(Pointer h, int dstw, int dsth, Bitmap bitmap,
                                                         int binaryzation_method, int compression_method) {
            // dstw, dsth and both method arguments are ignored, and only the bitmap's size is
            // recorded, where the SDK scales, binarizes and sends the image to the printer.
            return INSTANCE.send(h, "CP_Pos_PrintRasterImageFromBitmap", bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    private static final List<String> record = new ArrayList<>();

    /** Open ports: handle value -> port name. */
    private final Map<Long, String> ports = new HashMap<>();
    private long nextHandle = 1;

    private final List<CP_OnPortOpenedEvent_Callback> openedCallbacks = new CopyOnWriteArrayList<>();
    private final List<CP_OnPortOpenFailedEvent_Callback> openFailedCallbacks = new CopyOnWriteArrayList<>();
    private final List<CP_OnPortClosedEvent_Callback> closedCallbacks = new CopyOnWriteArrayList<>();

    /** Everything recorded so far, oldest first. */
    public static List<String> getRecord() {
        synchronized (record) {
            return new ArrayList<>(record);
        }
    }

    public static void clearRecord() {
        synchronized (record) {
            record.clear();
        }
    }

    // ---- ports

    public Pointer CP_Port_OpenUsb(String name, int autoreplymode) {
        // autoreplymode is ignored and no connection is made: the port counts as open once a
        // permitted, attached device matches the name's VID and PID, and the handle is a counter
        // value, where the SDK opens the printer and returns a native handle.
        UsbDevice device = findDevice(name);
        if (device == null) {
            log(name + " CP_Port_OpenUsb failed");
            for (CP_OnPortOpenFailedEvent_Callback cb : openFailedCallbacks) {
                cb.CP_OnPortOpenFailedEvent(Pointer.NULL, name, Pointer.NULL);
            }
            return Pointer.NULL;
        }
        Pointer h;
        synchronized (this) {
            h = new Pointer(nextHandle++);
            ports.put(Pointer.nativeValue(h), name);
        }
        log(name + " CP_Port_OpenUsb opened");
        for (CP_OnPortOpenedEvent_Callback cb : openedCallbacks) {
            cb.CP_OnPortOpenedEvent(h, name, Pointer.NULL);
        }
        return h;
    }

    public boolean CP_Port_IsOpened(Pointer h) {
        return portName(h) != null;
    }

    /** Open, and the device is still attached with permission. */
    public boolean CP_Port_IsConnectionValid(Pointer h) {
        String name = portName(h);
        return name != null && findDevice(name) != null;
    }

    public boolean CP_Port_Close(Pointer h) {
        String name;
        synchronized (this) {
            name = ports.remove(Pointer.nativeValue(h));
        }
        if (name == null) {
            return false;
        }
        log(name + " CP_Port_Close");
        for (CP_OnPortClosedEvent_Callback cb : closedCallbacks) {
            cb.CP_OnPortClosedEvent(h, Pointer.NULL);
        }
        return true;
    }

    // ---- port events (the same instance removes what it added)

    public boolean CP_Port_AddOnPortOpenedEvent(CP_OnPortOpenedEvent_Callback cb, Pointer userData) {
        return openedCallbacks.add(cb);
    }

    public boolean CP_Port_AddOnPortOpenFailedEvent(CP_OnPortOpenFailedEvent_Callback cb, Pointer userData) {
        return openFailedCallbacks.add(cb);
    }

    public boolean CP_Port_AddOnPortClosedEvent(CP_OnPortClosedEvent_Callback cb, Pointer userData) {
        return closedCallbacks.add(cb);
    }

    public boolean CP_Port_RemoveOnPortOpenedEvent(CP_OnPortOpenedEvent_Callback cb) {
        return openedCallbacks.remove(cb);
    }

    public boolean CP_Port_RemoveOnPortOpenFailedEvent(CP_OnPortOpenFailedEvent_Callback cb) {
        return openFailedCallbacks.remove(cb);
    }

    public boolean CP_Port_RemoveOnPortClosedEvent(CP_OnPortClosedEvent_Callback cb) {
        return closedCallbacks.remove(cb);
    }

    // ---- printing

    public boolean CP_Pos_SetPrintSpeed(Pointer h, int nSpeed) {
        return send(h, "CP_Pos_SetPrintSpeed", String.valueOf(nSpeed));
    }

    public boolean CP_Pos_PrintText(Pointer h, String str) {
        return send(h, "CP_Pos_PrintText", str);
    }

    public boolean CP_Pos_FeedLine(Pointer h, int numLines) {
        return send(h, "CP_Pos_FeedLine", String.valueOf(numLines));
    }

    /** Waits for what was sent to be printed: true while the printer is still there. */
    public boolean CP_Pos_QueryPrintResult(Pointer h, int timeout) {
        // Returns at once, with the timeout only recorded, where the SDK blocks for up to timeout
        // waiting for the printer's answer.
        return CP_Port_IsConnectionValid(h) && send(h, "CP_Pos_QueryPrintResult", String.valueOf(timeout));
    }

    public boolean CP_Label_EnableLabelMode(Pointer h) {
        return send(h, "CP_Label_EnableLabelMode", null);
    }

    public boolean CP_Label_CalibrateLabel(Pointer h) {
        return send(h, "CP_Label_CalibrateLabel", null);
    }

    public boolean CP_Label_FeedLabel(Pointer h) {
        return send(h, "CP_Label_FeedLabel", null);
    }

    public boolean CP_Label_BackPaperToPrintPosition(Pointer h) {
        return send(h, "CP_Label_BackPaperToPrintPosition", null);
    }

    public boolean CP_Label_FeedPaperToTearPosition(Pointer h) {
        return send(h, "CP_Label_FeedPaperToTearPosition", null);
    }

    // ----

    /** The open port's name, or null (also for a null handle: its native value is 0). */
    private synchronized String portName(Pointer h) {
        return ports.get(Pointer.nativeValue(h));
    }

    /** Records the command when the port is open; false when it is not. */
    private boolean send(Pointer h, String command, String arguments) {
        String name = portName(h);
        if (name == null) {
            return false;
        }
        log(name + " " + command + (arguments == null ? "" : " " + arguments));
        return true;
    }

    /**
     * Records one line "<port> <command> [<arguments>]": every port open (or failure) and close, every
     * command sent to an open port, every raster image (its size); read with getRecord().
     */
    private static void log(String line) {
        synchronized (record) {
            record.add(line);
            try (FileWriter out = new FileWriter(RECORD_FILE, true)) {
                out.write(line.replace("\n", "\\n").replace("\r", "\\r") + "\n");
            } catch (IOException ignored) {
                // the in-process record still holds the line
            }
        }
    }

    /** The attached USB device with the VID and PID of "VID:0x....,PID:0x...." that the app may use. */
    private static UsbDevice findDevice(String name) {
        String[] parts = name.split(",");
        int vid = Integer.decode(parts[0].substring("VID:".length()));
        int pid = Integer.decode(parts[1].substring("PID:".length()));
        UsbManager usbManager = (UsbManager) XUtil.getContext().getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                return usbManager.hasPermission(device) ? device : null;
            }
        }
        return null;
    }
}
