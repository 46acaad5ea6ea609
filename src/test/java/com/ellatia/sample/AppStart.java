/*
 * Runs one start of the app as a tool rather than as a check. It follows each activity handed on
 * from the launcher until there is none, so the last one is the screen that stays up. With a token
 * saved, it reports whether MyApp's mcfg and mCommon got filled. Then it prints the window's
 * visible texts and draws the decor view into a PNG named by start.png, or screen.png by default.
 * Native graphics mode lets the drawing produce real pixels.
 */
package com.ellatia.sample;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatia.sample.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start (README): Robolectric stands in for the device. Starts the server
 * stand-in, then launches the launcher activity through the manifest's launcher intent, follows the
 * activity it hands on to, prints the texts on the screen and saves a PNG of it.
 * With -Dstart.account=NAME (and -Dstart.password, default 123456) that account logs in first, so
 * the start finds its token saved. Run with {@code mvn test -Dtest=AppStart}; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRun.startServer();
        String account = System.getProperty("start.account", "");
        // The empty default skips the login, so the launch sees whatever token state it already
        // had.
        if (!account.isEmpty()) {
            TokenUtils.handleLoginSuccess(AppRun.token(account, System.getProperty("start.password", "123456")));
        }
        Activity activity = AppRun.launch();
        // The loop stops when next returns null; activity keeps the last one handed on to, so
        // launcher then main leaves main.
        for (Activity next; (next = AppRun.next()) != null; ) {
            activity = next;
        }
        if (TokenUtils.hasToken()) {
            MyApp app = (MyApp) RuntimeEnvironment.getApplication();
            // The waitFor result is printed, not asserted, so a slow or failed configuration load
            // still lets the screen be saved.
            System.out.println(AppRun.waitFor(() -> app.mcfg != null && app.mCommon != null)
                    ? "configuration loaded" : "configuration not loaded");
        }
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
    }

    private static void printTexts(View v) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped as well.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
