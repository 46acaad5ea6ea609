// Stand-in for the scale SDK's SerialPortJNI (a JNI binding; the device is not rebuilt): opens the
// path as a file (runs put a socat pseudo-terminal there); line settings are the native side's.
package com.torlafen.serial;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SerialPortJNI {

    private FileInputStream in;
    private FileOutputStream out;
    private volatile boolean open;

    /** Returns 1 when the port is open, 0 when the path is missing or cannot be opened. */
    public int openPort(String path, int baudRate, int dataBits, int stopBits, int parity) {
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(path, true);
            open = true;
            return 1;
        } catch (IOException e) {
            closePort();
            return 0;
        }
    }

    /** The port mode is a line setting of the native side: nothing to do on a file. */
    public void setMode(int mode) {
    }

    /** Blocks until up to {@code size} bytes arrive; null once the port is closed or fails. */
    public byte[] readPort(int size) {
        try {
            while (open) {
                int available = in.available();
                if (available > 0) {
                    byte[] buffer = new byte[Math.min(available, size)];
                    return Arrays.copyOf(buffer, in.read(buffer));
                }
                Thread.sleep(2);
            }
        } catch (IOException | InterruptedException e) {
            return null;
        }
        return null;
    }

    /** Returns 1 when every byte was written. */
    public int writePort(byte[] data) {
        if (!open) {
            return 0;
        }
        try {
            out.write(data);
            out.flush();
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    public void closePort() {
        open = false;
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
    }
}
