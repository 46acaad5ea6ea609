// Stand-in for the scale SDK's SerialPortJNI, the JNI binding to the device's native serial-port
// library (the device is not rebuilt here). It opens the configured path (the callers pass
// "dev/" + the port name, relative to the working folder) as a file and reads and writes its
// bytes; runs and tests put a pseudo-terminal there with socat and play the scale board on its
// other end. Line settings (baud rate, data bits, stop bits, parity, mode) belong to the native
// side and are only kept here.
package com.torlafen.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SerialPortJNI {

    private FileInputStream in;
    private FileOutputStream out;
    private volatile boolean open;
    private int mode;

    /** Returns 1 when the port is open, 0 when the path is missing or cannot be opened. */
    public int openPort(String path, int baudRate, int dataBits, int stopBits, int parity) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(file, true);
            open = true;
            return 1;
        } catch (IOException e) {
            closePort();
            return 0;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Blocks until up to {@code size} bytes arrive; null once the port is closed or fails. */
    public byte[] readPort(int size) {
        try {
            while (open) {
                int available = in.available();
                if (available > 0) {
                    byte[] buffer = new byte[Math.min(available, size)];
                    int n = in.read(buffer);
                    if (n < 0) {
                        return null;
                    }
                    return n == buffer.length ? buffer : Arrays.copyOf(buffer, n);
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
