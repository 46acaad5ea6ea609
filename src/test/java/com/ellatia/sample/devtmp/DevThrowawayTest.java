package com.ellatia.sample.devtmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.ellatia.sample.core.db.entity.SearchRecord;
import com.ellatia.sample.utils.JsonParser;
import com.ellatia.sample.utils.UsbPermissionHelper;
import com.ellatia.sample.utils.PrintBitmapUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.sun.jna.Pointer;
import com.xuexiang.xormlite.ReservedDataBaseRepository;
import com.xuexiang.xormlite.db.DBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DevThrowawayTest {

    @Test
    public void dialog() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        int[] init = {-1};
        RecognizerDialog d = new RecognizerDialog(a, c -> init[0] = c);
        d.setListener(new RecognizerDialogListener() {
            public void onResult(RecognizerResult r, boolean last) { got.add(r.getResultString() + "|" + last + "|" + JsonParser.parseIatResult(r.getResultString())); }
            public void onError(SpeechError e) { got.add("E:" + e.getPlainDescription(true)); }
        });
        d.show();
        ShadowLooper.idleMainLooper();
        assertEquals(0, init[0]);
        TextView t = d.getWindow().getDecorView().findViewWithTag("textlink");
        t.setText("");
        ((EditText) d.getWindow().getDecorView().findViewWithTag("speech_input")).setText("番茄 炒蛋");
        ((Button) d.getWindow().getDecorView().findViewWithTag("speech_done")).performClick();
        assertFalse(d.isShowing());
        d.show();
        ((Button) d.getWindow().getDecorView().findViewWithTag("speech_done")).performClick();
        System.out.println(got);
        assertTrue(got.get(0).endsWith("|true|番茄炒蛋"));
    }

    @Test
    public void db() throws Exception {
        DBService<SearchRecord> s = ReservedDataBaseRepository.getInstance().getDataBase(SearchRecord.class);
        assertNull(s.queryForColumnFirst("content", "红烧肉"));
        s.insert(new SearchRecord().setContent("红烧肉"));
        s.insert(new SearchRecord().setContent("红烧'鱼"));
        assertEquals("红烧肉", s.queryForColumnFirst("content", "红烧肉").getContent());
        assertEquals(2, s.indistinctQueryForColumn("content", "红烧").size());
        assertEquals(1, s.indistinctQueryForColumn("content", "'").size());
    }

    private UsbDevice printer(int vid, int pid) {
        return new UsbDevice.Builder("/dev/bus/usb/001/002", vid, pid, 7, 1, 2, "m", "p", "1.0",
                new android.hardware.usb.UsbConfiguration[0], "sn", false, false, false, false, false).build(null);
    }

    @Test
    public void printer() {
        Context ctx = RuntimeEnvironment.getApplication();
        UsbManager um = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        AutoReplyPrint.clearRecord();
        List<String> ev = new ArrayList<>();
        AutoReplyPrint.CP_OnPortOpenFailedEvent_Callback f = (h, n, j) -> ev.add("failed " + n);
        AutoReplyPrint.INSTANCE.CP_Port_AddOnPortOpenFailedEvent(f, Pointer.NULL);
        assertNull(AutoReplyPrint.INSTANCE.CP_Port_OpenUsb("VID:0x4B43,PID:0x3830", 0));
        UsbDevice dev = printer(0x4B43, 0x3538);
        shadowOf(um).addOrUpdateUsbDevice(dev, false);
        assertNull(AutoReplyPrint.INSTANCE.CP_Port_OpenUsb("VID:0x4B43,PID:0x3538", 0));
        UsbPermissionHelper helper = new UsbPermissionHelper(ctx);
        assertFalse(helper.hasUsbPermission());
        List<String> ans = new ArrayList<>();
        helper.requestUsbPermission(new UsbPermissionHelper.UsbPermissionCallback() {
            public void onPermissionGranted(UsbDevice d) { ans.add("granted"); }
            public void onPermissionDenied(UsbDevice d) { ans.add("denied"); }
            public void onDeviceNotFound() { ans.add("none"); }
        });
        ShadowLooper.idleMainLooper();
        System.out.println("after request: " + ans);
        ctx.sendBroadcast(new Intent(UsbPermissionHelper.ACTION_USB_PERMISSION).setPackage(ctx.getPackageName()).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        ShadowLooper.idleMainLooper();
        System.out.println("after deny: " + ans);
        helper.unregisterReceiver();
        shadowOf(um).addOrUpdateUsbDevice(dev, true);
        assertTrue(helper.hasUsbPermission());
        Pointer h1 = AutoReplyPrint.INSTANCE.CP_Port_OpenUsb("VID:0x4B43,PID:0x3538", 0);
        assertTrue(AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(h1));
        assertTrue(PrintBitmapUtils.printBitmap(android.graphics.Bitmap.createBitmap(400, 240, android.graphics.Bitmap.Config.ARGB_8888), ctx));
        assertTrue(AutoReplyPrint.INSTANCE.CP_Port_IsOpened(h1));
        PrintBitmapUtils.closePrinterPort();
        AutoReplyPrint.INSTANCE.CP_Port_Close(h1);
        System.out.println(ev + "\n" + String.join("\n", AutoReplyPrint.getRecord()));
    }
}
