/*
 * Checks, on a Robolectric runner, the parsing and framing rules the scale code rests on: weight
 * frames read by comma position, the XOR checksum as two hex digits, the W settings frame and its
 * digit-sum tail, CAL calibration frames, firmware header, size and word-sum checks, and version
 * comparison. Frame builders return hex, so text() decodes them before comparing.
 * ScaleSettings.INSTANCE is a shared singleton, so the W-frame test sets every field it relies on
 * and puts MaxRange back to 2.
 */
package com.torlafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torlafen.data.ScaleSettings;
import com.torlafen.data.WeightV2;
import com.torlafen.utils.ConstantsKt;
import com.torlafen.utils.FileUtils;
import com.torlafen.utils.XorVerifyUtils;
import com.tscale.tsscale.utils.DataConversion;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the scale jobs rest on (Robolectric: the library logs through android.util.Log). */
@RunWith(RobolectricTestRunner.class)
public class ScaleRulesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void weightFramesParseByPositionAndComeFromThePool() {
        WeightV2 w = WeightV2.Companion.obtain();
        // Fields go by position: the first gives stability, the second zero, the third tare, the
        // fourth the under-load flag here, then weight and tare kept as text with their sign and
        // leading zeros.
        w.initData("X,Z,T,U,-0002.500,0001.000,kg\r\n");
        assertFalse(w.getStable()); // anything but S is unstable
        assertTrue(w.getZero());
        assertTrue(w.getTared()); // anything but G is tared
        assertTrue(w.isULFlag() && !w.isOLFlag());
        assertEquals("-0002.500", w.getWeight());
        assertEquals("0001.000", w.getTare());
        w.initData("S,N,G,N,+0001.250,0000.000,kg\r\n");
        assertTrue(w.getStable() && !w.getZero() && !w.getTared() && !w.isULFlag() && !w.isOLFlag());
        // After recycle the next obtain hands back the very same object, so w must not be used
        // once it is recycled.
        w.recycle();
        assertSame(w, WeightV2.Companion.obtain());
    }

    @Test
    public void setallChecksumIsTheXorOfEveryByteBeforeIt() {
        // 'A' is 0x41 and 'B' is 0x42, and 0x41 ^ 0x42 = 0x03, written as two upper-case hex
        // digits.
        assertEquals("03", XorVerifyUtils.INSTANCE.xorComputeResult("AB".getBytes()));
        // 0x0F ^ 0x70 = 0x7F, then 0x7F ^ 0x11 = 0x6E.
        assertEquals("6E", XorVerifyUtils.INSTANCE.xorComputeResult(new byte[]{0x0F, 0x70, 0x11}));
        assertNull(XorVerifyUtils.INSTANCE.xorComputeResult(new byte[]{1})); // too short
    }

    @Test
    public void wFrameEndsWithTheFirstTwoDigitsOfItsDigitSum() throws Exception {
        ScaleSettings s = ScaleSettings.INSTANCE;
        s.setSpeed(0); s.setBaudRate(3); s.setCommunicationMode(2); s.setProtocol(6);
        s.setZeroTracking(2); s.setDecimal(3); s.setMaxRange(2); s.setDivision(1);
        // The digits after W add up to 0+3+0+2+0+6+0+2+0+3+0+2+0+1 = 19, which closes the frame.
        assertEquals("W0302060203020119", text(s.toWriteEntity()));
        // MaxRange shows as "0" plus its value, so 12 gives "012", and its digits add 3 where "02"
        // added 2.
        s.setMaxRange(12); // digits count one by one: 19 + 1
        assertEquals("W03020602030120120", text(s.toWriteEntity()));
        s.setMaxRange(-2); // "-" does not parse: the frame goes without its sum
        assertEquals("W03020602030-201", text(s.toWriteEntity()));
        s.setMaxRange(2);
        // MaxRange is back at 2, so only these three fields change: the digits now add to 7,
        // padded to "07".
        s.setBaudRate(0); s.setProtocol(0); s.setDecimal(0); // a sum below ten: two digits
        assertEquals("W0002000200020107", text(s.toWriteEntity()));
    }

    @Test
    public void calibrationScalesByTheDecimalCountHalfUpToSevenDigits() throws Exception {
        // 1.2345 × 10^3 = 1234.5 rounds half up to 1235, then is padded to seven digits.
        assertEquals("CAL0001235", text(ScaleSettings.INSTANCE.calibration("1.2345", 3)));
        // With no decimals 12.5 rounds half up to 13.
        assertEquals("CAL0000013", text(ScaleSettings.INSTANCE.calibration("12.5", 0)));
        assertEquals("CAL00012.5", text(ScaleSettings.INSTANCE.calibration("12.5", 7))); // unscaled
        // 12345.678 × 10^3 = 12345678 has eight digits and is kept whole, not cut to seven.
        assertEquals("CAL12345678", text(ScaleSettings.INSTANCE.calibration("12345.678", 3)));
        // A negative weight gives no hex frame at all, so the result is compared as it stands.
        assertEquals(" ", ScaleSettings.INSTANCE.calibration("-0.5", 3));
    }

    @Test
    public void firmwareFileChecks() throws Exception {
        assertTrue(FileUtils.INSTANCE.checkFileHeader(new byte[]{64, -8, 64, -8, 9, 9, 64, 109}));
        assertFalse(FileUtils.INSTANCE.checkFileHeader(new byte[]{64, -8, 64, -8, 0, 0, 64, 110}));
        // A header shorter than eight bytes is rejected.
        assertFalse(FileUtils.INSTANCE.checkFileHeader(new byte[]{64, -8, 64, -8, 0, 0, 64}));

        File led = tmp.newFile("ADLedProgram.bin");
        Files.write(led.toPath(), new byte[28675]);
        // For this file name 28675 bytes fails and 28676 passes.
        assertFalse(FileUtils.INSTANCE.checkFileSize(led.getPath()));
        Files.write(led.toPath(), new byte[28676]);
        assertTrue(FileUtils.INSTANCE.checkFileSize(led.getPath()));

        // little-endian words adding to 0 modulo 2^32 pass
        byte[] words = {1, 0, 0, 0, -1, -1, -1, -1};
        // The words are 1 and 0xFFFFFFFF, which add to 2^32, so 0 modulo 2^32; with 2 the sum is 1
        // and the check fails.
        assertTrue(FileUtils.INSTANCE.verifyFile(words));
        words[0] = 2;
        assertFalse(FileUtils.INSTANCE.verifyFile(words));
        byte[] block = new byte[128];
        block[64] = 1;
        block[65] = 1; // 0x0101 in packet 1
        block[127] = 1; // 0x01000000
        // Bytes 64 and 65 form the little-endian word 0x00000101, and byte 127 is the top byte of
        // the word at 124, so 0x01000000; bytes 64 to 127 are packet 1, which sums to 0x01000101.
        assertEquals(0x01000101, FileUtils.INSTANCE.verifyFile(block, 1));
        // Packet 0, bytes 0 to 63, is all zero.
        assertEquals(0, FileUtils.INSTANCE.verifyFile(block, 0));
        // a file that cannot be opened gives its own error
        String none = new File(tmp.getRoot(), "none.bin").getPath();
        assertThrows(FileNotFoundException.class, () -> FileUtils.INSTANCE.toByteArray3(none));
        // A folder cannot be opened as a file, so it gives the same error.
        assertThrows(FileNotFoundException.class, () -> FileUtils.INSTANCE.toByteArray(tmp.getRoot().getPath()));
    }

    @Test
    public void anOlderMinorIsNotTheLatestVersion() {
        // The first version counts as latest only when it is newer than the second.
        assertFalse(ConstantsKt.isLatestVersion("V2.05", "V2.06"));
        assertTrue(ConstantsKt.isLatestVersion("V2.07", "V2.06"));
    }

    private static String text(String hex) {
        // The frames are ASCII, so decoding the hex bytes gives the frame's text.
        return new String(DataConversion.decodeHexString(hex));
    }
}
