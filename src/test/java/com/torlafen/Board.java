/*
 * Stands in for the scale's board at the far end of a pair of ptys made by socat. A daemon thread
 * reads every byte the library writes, appends it to received and wakes any waiter. It also checks
 * a pending buffer against the set replies and writes the matching reply back. Tests set replies
 * with reply, push frames with send, and block with waitFor or waitForLength until the expected
 * text has arrived. close must be called to end socat.
 */
package com.torlafen;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays the scale board: socat joins dev/<port> (the library's port, ttyQH unless given) to
 * dev/<port>.board (this end), everything the library writes is collected (one char a byte), and
 * set replies answer commands.
 */
public final class Board {
    static final String PORT = "ttyQH";

    private final Process socat;
    private final FileInputStream in;
    private final FileOutputStream out;
    private final StringBuilder received = new StringBuilder();
    /**
     * The map is concurrent because the test thread adds and removes replies while the reader
     * thread walks them.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    Board() throws Exception {
        this(PORT);
    }

    public Board(String port) throws Exception {
        QHJNIScale.Companion.getScale().deleteScale(); // drop a scale an earlier test left open
        File dev = new File("dev");
        dev.mkdirs();
        File tty = new File(dev, port);
        File board = new File(dev, port + ".board");
        // Old links are deleted first, so the wait below sees this socat's links and not stale
        // ones.
        tty.delete();
        board.delete();
        socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0,link=" + tty.getPath(),
                "pty,raw,echo=0,link=" + board.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls every 20 ms for up to 5 s before failing.
        long end = System.currentTimeMillis() + 5000;
        while (!(tty.exists() && board.exists())) {
            if (System.currentTimeMillis() > end) fail("socat did not make the ptys");
            Thread.sleep(20);
        }
        in = new FileInputStream(board);
        out = new FileOutputStream(board, true);
        Thread reader = new Thread(this::readLoop, "board");
        // The thread is a daemon, so a reader blocked on the pty never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop() {
        StringBuilder pending = new StringBuilder();
        byte[] buf = new byte[256];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                for (int i = 0; i < n; i++) {
                    // Masking keeps each byte as one char from 0 to 255, so received lines up byte
                    // for byte with what the library wrote.
                    char c = (char) (buf[i] & 0xFF);
                    synchronized (received) {
                        received.append(c);
                        // notifyAll wakes waitUntil, which waits on this same lock.
                        received.notifyAll();
                    }
                    pending.append(c);
                    for (Map.Entry<String, String> e : replies.entrySet()) {
                        // The check runs after every byte, so a command is answered as soon as its
                        // last byte arrives. pending is then cleared so the same bytes cannot
                        // trigger a reply again.
                        if (pending.toString().endsWith(e.getKey())) {
                            send(e.getValue());
                            pending.setLength(0);
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // socat ended
        }
    }

    /** Answers each {@code command} the library sends with {@code reply}; a null reply stops it. */
    public void reply(String command, String reply) {
        if (reply == null) replies.remove(command);
        else replies.put(command, reply);
    }

    public void send(String text) {
        send(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Synchronized because both the reader thread's replies and the test's frames write to the
     * same stream.
     */
    synchronized void send(byte[] bytes) {
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (at most 5 s) until the library has sent {@code text}; returns all it sent. */
    public String waitFor(String text) throws InterruptedException {
        return waitUntil(s -> s.contains(text), text);
    }

    /** Waits (at most 5 s) until at least {@code length} bytes came. */
    String waitForLength(int length) throws InterruptedException {
        return waitUntil(s -> s.length() >= length, length + " bytes");
    }

    private String waitUntil(java.util.function.Predicate<String> done, String what)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        synchronized (received) {
            // wait releases the lock so the reader can append, and the loop tests again after
            // every wakeup.
            while (!done.test(received.toString())) {
                long left = end - System.currentTimeMillis();
                // On timeout, the failure message shows everything received so far.
                if (left <= 0) fail("board waited for " + what + ", got: " + received);
                received.wait(left);
            }
            return received.toString();
        }
    }

    public void close() throws Exception {
        socat.destroy();
        // Waits up to 2 s for socat to end, then kills it.
        if (!socat.waitFor(2, java.util.concurrent.TimeUnit.SECONDS)) socat.destroyForcibly();
        in.close();
        out.close();
    }
}
