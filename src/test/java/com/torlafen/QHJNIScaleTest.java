/*
 * Exercises the scale library against Board. setUp starts a board on the default port that answers
 * GETALL with LDALL. open gets the scale there at 9600 baud and keeps it so tearDown can delete
 * it, and tearDown also resets SCALE_TYPE to 1 and closes the board. Each test either sends frames
 * from the board and checks callbacks and library state, or calls library methods and compares the
 * exact stream the board received. That stream always starts with the GETALL sent on opening.
 */
package com.torlafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torlafen.adupdate.ADUpdateStatus;
import com.torlafen.command.QHADCommand;
import com.torlafen.data.ProtocolAnalysis;
import com.torlafen.data.QHADCallback;
import com.torlafen.data.QHADScale;
import com.torlafen.data.ScaleSettings;
import com.torlafen.data.WeightV2;
import com.torlafen.serial.SerialPortConfig;
import com.torlafen.serial.SerialPortHelper;
import com.torlafen.thread.ADReadThread;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scale library's public calls, from getScale on a pty with the board played on its other end. */
@RunWith(RobolectricTestRunner.class)
public class QHJNIScaleTest {
    // model 1, decimal 2, max 30.0, first 15.0, div 1/2, unit 0, auto/manual/track zero 3/1/2,
    // tare 0, filter 0, calibration weight 20000, AD version 210, protocol 0, speed 4, wait 0
    static final String LDALL = "LDALL:1#2#30.0#15.0#1#2#0#3#1#2#0#0#20000#210#0#4#0#\r\n";

    /**
     * Holds the firmware files for one test and is emptied after it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Board board;
    private QHJNIScale scale;

    @Before
    public void setUp() throws Exception {
        board = new Board();
        board.reply("GETALL\r\n", LDALL);
    }

    @After
    public void tearDown() throws Exception {
        if (scale != null) scale.deleteScale();
        // The last test switches the type to 0, and resetting it keeps that from carrying into
        // later tests.
        SerialPortConfig.Companion.setSCALE_TYPE(1);
        board.close();
    }

    private QHJNIScale open() {
        scale = QHJNIScale.Companion.getScale(Board.PORT, 9600);
        return scale;
    }

    @Test
    public void weightFramesReachQHADScaleAndTheCallback() throws Exception {
        BlockingQueue<String> updates = new LinkedBlockingQueue<>();
        assertTrue(open().setCallback(new QHADCallback() {
            @Override
            public void onWeightUpdate(WeightV2 w, boolean stable, boolean tared, boolean zero) {
                // Flags are joined in the order stable, tared, zero, over, under, so each expected
                // string reads as five booleans.
                updates.add(w.getWeight() + " " + w.getTare() + " " + stable + tared + zero
                        + w.isOLFlag() + w.isULFlag());
            }

            @Override
            public void onCalibrationSwitchEvent() {
            }
        }));
        // A valid frame is 31 characters with a four-digit integer part, and this one has only
        // three.
        board.send("S,Z,G,N,+001.250,0000.000,kg\r\n"); // 30 characters: ignored
        board.send("S,Z,G,N,+0000.000,0000.000,kg\r\n");
        board.send("U,N,N,O,+0015.500,0000.200,kg\r\n");
        // Read from these frames: first field S is stable and U unstable, second Z is zero, third
        // G is gross and N tared, fourth O is over range and U under.
        assertEquals("+0000.000 0000.000 truefalsetruefalsefalse", updates.poll(5, TimeUnit.SECONDS));
        assertEquals("+0015.500 0000.200 falsetruefalsetruefalse", updates.poll(5, TimeUnit.SECONDS));
        // QHADScale keeps the last frame's over and under flags for other readers.
        assertTrue(QHADScale.INSTANCE.getOLStatus());
        board.send("S,N,G,U,-0001.000,0000.000,kg\r\n");
        assertEquals("-0001.000 0000.000 truefalsefalsefalsetrue", updates.poll(5, TimeUnit.SECONDS));
        // getWeightString returns the weight field as received, sign and leading zeros included.
        assertEquals("-0001.000", scale.getWeightString());
        assertTrue(scale.isStableStatus() && !scale.isTaredStatus() && !scale.isZeroStatus());
        assertTrue(QHADScale.INSTANCE.getULStatus() && !QHADScale.INSTANCE.getOLStatus());
    }

    @Test
    public void zeroForceZeroTareAndClearSendTheirCommands() throws Exception {
        open().zero();
        scale.forceZero();
        scale.tare();
        scale.clear();
        // Each call sends one command in call order after the opening GETALL: Z4, Z5, T3, Q7.
        assertEquals("GETALL\r\nZ4\r\nZ5\r\nT3\r\nQ7\r\n", board.waitFor("Q7\r\n"));
    }

    @Test
    public void settingsLoadWithGetallAndSettersResendTheRecord() throws Exception {
        open();
        assertEquals(2, ProtocolAnalysis.INSTANCE.getDecimal());
        assertEquals("30.0", ProtocolAnalysis.INSTANCE.getMaxRange());
        // The calibration weight 20000 is shown with the decimal count 2 as 200.00.
        assertEquals("200.00", ProtocolAnalysis.INSTANCE.getCalAdWeight()); // scaled by decimal 2
        assertEquals("210", scale.getADVersion());
        // Out-of-range values return false and send nothing, so the only SETALL below is the one
        // for decimal 3.
        assertFalse(scale.setDecimalNumber(5));
        assertFalse(scale.setDiv1(7));
        assertTrue(scale.setDecimalNumber(3));
        // The record is the loaded settings with decimal 3 and the calibration weight in its
        // scaled form.
        String record = "SETALL:1#3#30.0#15.0#1#2#0#3#1#2#0#0#200.00#210#0#4#0#";
        int xor = 0;
        // The check is the XOR of the record's ASCII bytes, written as two uppercase hex digits
        // followed by a #.
        for (byte b : record.getBytes(StandardCharsets.US_ASCII)) xor ^= b;
        String sent = board.waitFor(record + String.format("%02X#", xor & 0xFF));
        assertEquals("GETALL\r\n" + record + String.format("%02X#", xor & 0xFF), sent);
    }

    @Test
    public void zeroPointCalibrationAndPreTareAreSent() throws Exception {
        assertTrue(open().setZeroPoint());
        // A negative weight, and below a text that is not a number, are refused before anything is
        // sent.
        assertFalse(scale.setCalibration("-1"));
        assertTrue(scale.setCalibration("5.000"));
        assertFalse(scale.preTareWeight("abc"));
        assertTrue(scale.preTareWeight("0.200"));
        assertEquals("GETALL\r\nJCAL0:\r\nKCAL:5.000#\r\npTARE:0.200#\r\n",
                board.waitFor("pTARE:0.200#\r\n"));
    }

    @Test
    public void isnAndWarningsAreAskedAndRead() throws Exception {
        board.reply("CNT:\r\n", "CNT:00012345\r\n");
        board.reply("get warn\r\n", "warn=3\r\n");
        board.reply("clear warn\r\n", "warn=0\r\n");
        assertEquals("00012345", open().getISN().trim());
        assertEquals(3, scale.getWarn());
        assertTrue(scale.clearWarn());
        // With the reply removed, getISN waits out its timeout and returns null.
        board.reply("CNT:\r\n", null);
        assertNull(scale.getISN()); // no reply within the timeout
        scale.sendMsgTest(QHADCommand.getISN);
        // sendMsgTest writes the command as is, here N5.
        board.waitFor("N5\r\n");
    }

    @Test
    public void readerGoesOnPastFramesWhoseCallbackIsNotSet() throws Exception {
        SerialPortConfig config = new SerialPortConfig();
        config.setPath("dev/" + Board.PORT);
        SerialPortHelper port = new SerialPortHelper(config);
        ADReadThread reader = new ADReadThread(port);
        // The first two frames have no callback set, and the reader must skip them and still queue
        // the CNT answer.
        board.send("PRCAL:\r\n0001:\r\nCNT:00012345\r\n");
        long end = System.currentTimeMillis() + 5000;
        while (reader.getQueue().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals("CNT:00012345\r\n", reader.getQueue().poll());
        reader.stop();
        port.closeDevice();
    }

    @Test
    public void firmwareUpdateChecksTheFileAndAnswersPacketRequests() throws Exception {
        BlockingQueue<String> status = new LinkedBlockingQueue<>();
        open().setADUpdateStatus(new ADUpdateStatus() {
            @Override public void updatePacket(int value) { status.add("packet " + value); }
            @Override public void onUpdateMsg(String msg) { status.add(msg); }
            @Override public void onUpdateErrorMsg(String msg) { status.add("error " + msg); }
        });
        byte[] image = firmware();
        File wrongName = write("AD.bin", image);
        scale.updateADFirmware(wrongName.getPath());
        // The file name is checked first.
        assertTrue(status.poll().startsWith("error 不是升级的程序"));
        // Changing the first byte breaks the header check, and it is set back to 64 next.
        image[0] = 0;
        scale.updateADFirmware(write("ADLcdProgram.bin", image).getPath());
        assertTrue(status.poll().startsWith("error 文件的byte数组头"));
        image[0] = 64;
        // Raising one byte breaks the whole-file sum, and the step after undoes it.
        image[100]++;
        scale.updateADFirmware(write("ADLcdProgram.bin", image).getPath());
        assertTrue(status.poll().startsWith("error 整个文件的校验和"));
        image[100]--;
        scale.updateADFirmware(write("ADLcdProgram.bin", image).getPath());
        assertTrue(status.poll().startsWith("更新LCD"));
        // The stream's length up to the start of the update marks where the packet will begin.
        int start = board.waitFor("GETALL\r\nSoftware Update").length();

        // The board asks for packet 447, the last of the 448 packets counted from 0.
        board.send("0447:\r\n");
        // 73 bytes: the five-character "0447:" header, 16 words of 64 data bytes, and a 4-byte
        // checksum.
        String sent = board.waitForLength(start + 73);
        byte[] packet = sent.substring(start).getBytes(StandardCharsets.ISO_8859_1);
        assertEquals("0447:", new String(packet, 0, 5, StandardCharsets.US_ASCII));
        ByteBuffer data = ByteBuffer.wrap(packet, 5, 68).order(ByteOrder.LITTLE_ENDIAN);
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int word = data.getInt();
            // Packet n's words start at byte n × 64 of the image, so packet 447 starts at 28608.
            assertEquals(ByteBuffer.wrap(image, 447 * 64 + 4 * i, 4).order(ByteOrder.LITTLE_ENDIAN).getInt(), word);
            sum += word;
        }
        assertEquals(-sum, data.getInt()); // the packet's words and checksum add to 0
        assertEquals("packet 447", status.poll(5, TimeUnit.SECONDS));

        board.send("0448:\r\n");
        assertEquals("packet 448", status.poll(5, TimeUnit.SECONDS));
        // Asking for 448, one past the last packet, is reported and then ends the update with
        // success.
        assertTrue(status.poll(5, TimeUnit.SECONDS).startsWith("升级成功"));
    }

    /** 448 packets of 64 bytes and a last word that makes every word add to 0. */
    private static byte[] firmware() {
        // 28672 data bytes, which is 448 packets of 64, plus a 4-byte closing sum word.
        ByteBuffer buf = ByteBuffer.allocate(28676).order(ByteOrder.LITTLE_ENDIAN);
        // A fixed header goes first, and the update rejects the file when its first byte changes.
        buf.put(new byte[]{64, -8, 64, -8, 1, 2, 64, 109});
        while (buf.position() < 28672) buf.put((byte) (buf.position() * 7));
        int sum = 0;
        // The data is summed as little-endian ints, and the closing word is the negated sum, so
        // the total over the whole file wraps to 0.
        for (int i = 0; i < 28672; i += 4) sum += buf.getInt(i);
        buf.putInt(-sum);
        return buf.array();
    }

    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void deleteScaleClosesThePortAndTheNextGetScaleOpensAnew() throws Exception {
        QHJNIScale first = open();
        board.waitFor("GETALL\r\n");
        first.deleteScale();
        // After deleteScale the port is closed, so no Z4 appears in the stream below.
        first.zero(); // port closed: nothing goes out
        // getScale after deleteScale returns a new instance, which sends its own GETALL.
        assertNotSame(first, open());
        scale.forceZero();
        assertEquals("GETALL\r\nGETALL\r\nZ5\r\n", board.waitFor("Z5\r\n"));
    }

    @Test
    public void kangKangBranchSendsWFramesAndCalFrames() throws Exception {
        open();
        // The type is switched after opening, so the GETALL still goes out the usual way and only
        // the calls below use the other format.
        SerialPortConfig.Companion.setSCALE_TYPE(0);
        ScaleSettings s = ScaleSettings.INSTANCE;
        s.setSpeed(0); s.setBaudRate(3); s.setCommunicationMode(2); s.setProtocol(6);
        s.setZeroTracking(2); s.setMaxRange(2); s.setDivision(1);
        assertTrue(scale.setDecimalNumber(2));
        assertTrue(scale.setCalibration("1.2345"));
        assertTrue(scale.setZeroPoint());
        // After the GETALL come the W frame built from the settings above, CAL0001235 for the
        // calibration weight 1.2345, and CAL0000000 for setZeroPoint, all with no line endings.
        assertEquals("GETALL\r\nW0302060202020118CAL0001235CAL0000000", board.waitFor("CAL0000000"));
    }
}
