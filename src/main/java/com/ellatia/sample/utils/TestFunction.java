/*
 * Runs single printer commands for test buttons, each passing the caller's handle straight to the
 * native print library. Only the print-speed test checks an outcome: it queues text and a line
 * feed, then asks the printer for the result and reports it through showResult as a short toast.
 */
package com.ellatia.sample.utils;

import android.app.Activity;
import android.widget.Toast;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.sun.jna.Pointer;

/**
 * The printer tests of the print settings page, each on the handle of the page's open port.
 */
public class TestFunction {

    /**
     * Set by callers that want the print result shown; the result then goes to this activity.
     */
    public Activity ctx;

    /**
     * Prints a test page at print speed 50 and waits for the print result.
     */
    public void Test_Pos_SetPrintSpeed_50(Pointer h) {
        // The speed is set before any text, so the two lines below print at it.
        AutoReplyPrint.INSTANCE.CP_Pos_SetPrintSpeed(h, 50);
        AutoReplyPrint.INSTANCE.CP_Pos_PrintText(h, "打印速度: 50\r\n");
        AutoReplyPrint.INSTANCE.CP_Pos_PrintText(h, "ABCDEFGHIJKLMNOPQRSTUVWXYZ 0123456789\r\n");
        AutoReplyPrint.INSTANCE.CP_Pos_FeedLine(h, 3);
        showResult(AutoReplyPrint.INSTANCE.CP_Pos_QueryPrintResult(h, 30000));
    }

    public void Test_Label_EnableLabelMode(Pointer h) {
        AutoReplyPrint.INSTANCE.CP_Label_EnableLabelMode(h);
    }

    public void Test_Label_CalibrateLabel(Pointer h) {
        AutoReplyPrint.INSTANCE.CP_Label_CalibrateLabel(h);
    }

    public void Test_Label_FeedLabel(Pointer h) {
        AutoReplyPrint.INSTANCE.CP_Label_FeedLabel(h);
    }

    private void showResult(boolean result) {
        // Without an activity the result is dropped; runOnUiThread lets a caller on a worker
        // thread still show the toast.
        if (ctx != null) {
            ctx.runOnUiThread(() -> Toast.makeText(ctx, result ? "打印成功" : "打印失败", Toast.LENGTH_SHORT).show());
        }
    }
}
