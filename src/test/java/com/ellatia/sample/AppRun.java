/*
 * Drives the app inside Robolectric for the tests: it runs SchoolServer on the base URL's port,
 * logs in over HTTP, starts activities from the intents the app records, and finds and clicks
 * views by their text. Activities go through start, which records their controllers so that the
 * next launch can shut earlier ones down. Asynchronous work is awaited by idling the main looper
 * in a loop, because both network replies and posted UI work are delivered there.
 */
package com.ellatia.sample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.TokenUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.SchoolServer;

/**
 * The device's part in the tests and the start: the server stand-in, the key store, the launcher,
 * the activities the app starts, waiting for the network, finding what the screen shows.
 */
public final class AppRun {
    /**
     * Holds every controller that start has built; it is static, so it survives from one test to
     * the next in the same JVM, and launch tears those activities down and empties it.
     */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private AppRun() {
    }

    /** The app's base URL (a resource value), where the server stand-in answers. */
    public static String baseUrl() {
        // token appends "api/login" right after this value, so it has to end with a slash.
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    }

    /** Starts the server stand-in, freshly seeded, at the port of the app's base URL. */
    public static void startServer() {
        // Stopping first frees the port and drops data left by an earlier test, so every start
        // begins with freshly seeded data.
        SchoolServer.stop();
        // Uri.getPort returns -1 when the URL names no port, so the base URL has to carry one.
        SchoolServer.start(Uri.parse(baseUrl()).getPort());
    }

    /** Logs in on the server and returns the token (the password login's request, made directly). */
    public static String token(String account, String password) throws Exception {
        // Account and password go in unescaped, so they must not hold quotes or backslashes.
        String body = "{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(baseUrl() + "api/login")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String json = response.body().string();
            // Keeps only the token value: a reply {"data":{"access_token":"abc"}} gives "abc". The
            // greedy leading .* makes the last access_token win, and a reply without one comes
            // back whole.
            return json.replaceAll("(?s).*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        }
    }

    /** Starts the launcher activity through the manifest's launcher intent. */
    public static Activity launch() throws Exception {
        // the device's key store, where the login page keeps the remembered password
        DeviceKeyStore.install();
        // the activities an earlier test left running stop first, as after a restart: their pages
        // would still take the app's events (EventBus) and the scale
        for (ActivityController<? extends Activity> controller : STARTED) {
            // An activity already destroyed has no lifecycle left to run.
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException endedItself) {
                    // finished while the test ran: nothing left to stop
                }
            }
        }
        STARTED.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedActivity call pops one recorded intent, so the empty loop discards
        // them all.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nor does a new start take up what an earlier page asked to start
        }
        // Resolves the manifest's MAIN/LAUNCHER activity; start needs the component this intent
        // carries.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /**
     * A start with the account (password 123456) logged in before: the server freshly seeded, the
     * token saved, the launcher, then the main tabs it hands on to, once the configuration and the
     * OSS settings are loaded.
     */
    public static Activity main(String account) throws Exception {
        startServer();
        // Saving the token first makes the launcher see a logged-in user and hand on to the main
        // tabs, which next then starts.
        TokenUtils.handleLoginSuccess(token(account, "123456"));
        launch();
        Activity main = next();
        MyApp app = (MyApp) main.getApplication();
        // Fails after waitFor's 10 seconds if MyApp's two fields or the stored KEY_OSS_CFG text
        // are still missing.
        if (!waitFor(() -> app.mcfg != null && app.mCommon != null && !MMKVUtils.getString("KEY_OSS_CFG", "").isEmpty())) {
            throw new AssertionError("configuration not loaded");
        }
        return main;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        // Works only for explicit intents: one without a component throws NullPointerException
        // here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        // Runs work the activity posted while starting, such as fragment transactions, before the
        // caller looks at the screen.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Starts the activity that the app asked to start last, or returns null when it asked for none. */
    public static Activity next() throws Exception {
        Intent intent = null;
        // Pops every recorded start and keeps the last; earlier ones are dropped, not started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        return intent == null ? null : start(intent);
    }

    /** The page the activity shows on top. */
    public static Fragment topPage(Activity activity) {
        // Finds the fragment added to the content container; pages placed in other containers are
        // not found.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it); false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // With 20 ms sleeps, the 10-second limit allows about 500 rounds; the looper is idled
        // before every check, so replies delivered on it are seen.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if it had timed out.
                return false;
            }
        }
        return false;
    }

    /** Attaches a USB device (a label printer) with the VID and PID, with or without the app's permission. */
    public static UsbDevice attachUsbDevice(int vendorId, int productId, boolean permitted) {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        // UsbDevice has no public setters, so its fields are set by reflection; productId 5 gives
        // the name "/dev/bus/usb/001/5", so devices with different product ids get different
        // names.
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/" + productId);
        ReflectionHelpers.setField(device, "mVendorId", vendorId);
        ReflectionHelpers.setField(device, "mProductId", productId);
        Application app = RuntimeEnvironment.getApplication();
        // permitted decides what UsbManager.hasPermission answers for this device.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    /** The shown view whose text is exactly the text, or null. */
    public static View withText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing below it is searched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled text matches too; the search is
        // depth-first and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with the text in the activity's window, or null. */
    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown text's nearest clickable view (the text itself or a parent), then idles. */
    public static void click(Activity activity, String text) {
        View v = withText(activity, text);
        if (v == null) {
            throw new AssertionError("not shown: " + text);
        }
        // Walks up to the nearest view with a click listener, so a label inside a clickable row
        // clicks the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling runs what the click posted, such as a page switch or a start request.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the shown text (see click), then starts the activity the app asked for: it, or null. */
    public static Activity open(Activity activity, String text) throws Exception {
        click(activity, text);
        return next();
    }

    /** Says the words into the open speech dialog (its text field stands in for the microphone). */
    public static void say(String words) {
        // The latest dialog must be the speech dialog with views tagged speech_input and
        // speech_done; otherwise findViewWithTag yields null and the call throws.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewWithTag("speech_input")).setText(words);
        dialog.findViewWithTag("speech_done").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What the URL serves (an image the app stored). */
    public static byte[] bytes(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status other than 200 fails the test with the URL and the code.
            if (response.code() != 200) {
                throw new AssertionError(url + ": " + response.code());
            }
            return response.body().bytes();
        }
    }
}
