/*
 * Runs face management, registration and face login against the server, with JpegCamera returning
 * the plugged-in JPEGs as captures. Each flow waits for the OSS configuration to be cached in MMKV
 * before a capture. Registration uploads the photo, registers it and lists it, and the tests read
 * the server back over OkHttp with a bearer token. Face login captures by itself after a delay,
 * retries after a refusal, and gives up after three retries. The tests step the main looper by
 * seconds and pause the page through setMaxLifecycle to steer when captures happen.
 */
package com.ellatia.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.sample.activity.MainActivity;
import com.ellatia.sample.fragment.other.FaceManageFragment;
import com.ellatia.sample.fragment.other.FaceRegisterFragment;
import com.ellatia.sample.utils.FaceOSSUploadUtil;
import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.TokenUtils;
import com.ellatia.sample.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.SchoolServer;

/**
 * Face management, registration and face login against the server stand-in. The camera is the
 * device's: each picture is a real JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class FaceTest {
    /**
     * This is the MMKV key for the cached face OSS configuration; a non-empty value means the
     * configuration request has finished, and removing it forces a new request.
     */
    private static final String KEY_OSS_CFG_FACE = "KEY_OSS_CFG_FACE";

    @Test
    public void registeringTakesTurnsAndUploadsThePhotoThenTheListShowsIt() throws Exception {
        JpegCamera.plugIn(JpegCamera.jpeg(Color.RED));
        FragmentActivity page = faceManage(AppRun.main("admin"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());

        page.findViewById(R.id.riv_face_register).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppRun.topPage(page) instanceof FaceRegisterFragment);
        // The capture is pressed only once the configuration is cached.
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        AppRun.withText(page, "拍照注册").performClick();

        assertTrue(AppRun.waitFor(() -> AppRun.topPage(page) instanceof FaceManageFragment
                && ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1));
        String url = get(AppRun.baseUrl() + "api/face/list", AppRun.token("admin", "123456"))
                .replaceAll("(?s).*\"url\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        assertTrue(url, url.contains("/reg/"));
        byte[] stored = AppRun.bytes(url);
        Bitmap turned = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(48, turned.getWidth());
        assertEquals(64, turned.getHeight());
    }

    @Test
    public void aFailedUploadShowsItsMessageAndStays() throws Exception {
        JpegCamera.plugIn(JpegCamera.jpeg(Color.RED));
        FragmentActivity page = faceManage(AppRun.main("admin"));
        page.findViewById(R.id.riv_face_register).performClick();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        // The server stops after the configuration arrived, so only the upload itself fails.
        SchoolServer.stop();

        AppRun.withText(page, "拍照注册").performClick();
        assertTrue(AppRun.waitFor(() -> "未上传成功~".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.topPage(page) instanceof FaceRegisterFragment);
    }

    @Test
    public void uploadsSwitchedOffEndTheWaitWithTheMessage() throws Exception {
        JpegCamera.plugIn(JpegCamera.jpeg(Color.RED));
        FragmentActivity page = faceManage(AppRun.main("admin"));
        SchoolServer.setOssShown(false);
        page.findViewById(R.id.riv_face_register).performClick();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        AppRun.withText(page, "拍照注册").performClick();
        // There is no wait here: the failure toast is already shown when the click returns, and
        // the waiting dialog is closed.
        assertEquals("未上传成功~", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TokenUtils.handleLogoutSuccess();  // then face login's automatic capture
        // Removing the cached configuration makes the login page request it again under the same
        // server setting.
        MMKVUtils.remove(KEY_OSS_CFG_FACE);
        faceLogin();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        ShadowToast.reset();
        // Three seconds of looper time lets the automatic capture run and fail.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("未上传成功~", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletingAFaceAsksThenReloadsAndPullToRefreshReloads() throws Exception {
        Activity main = AppRun.main("admin");
        String token = AppRun.token("admin", "123456");
        for (int i = 0; i < 4; i++) {
            // Four faces with red levels of 0, 50, 100 and 150 are registered directly on the
            // server, before the page loads its list.
            registerFace(token, JpegCamera.jpeg(Color.rgb(50 * i, 0, 0)));
        }
        FragmentActivity page = faceManage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        View add = page.findViewById(R.id.riv_face_register);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(View.VISIBLE, add.getVisibility());

        registerFace(token, JpegCamera.jpeg(Color.WHITE));
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 5));
        assertEquals(View.GONE, add.getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除当前人脸识别！", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(View.VISIBLE, add.getVisibility());
        // split gives one more piece than there are "id" keys, so length - 1 is the number of
        // faces left on the server.
        assertEquals(4, get(AppRun.baseUrl() + "api/face/list", token).split("\"id\"").length - 1);

        SchoolServer.stop();  // a refresh that fails ends too
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Each check advances the looper one second, so the failed refresh's animation can end.
        assertTrue(AppRun.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return refresh.getState() == RefreshState.None;
        }));
    }

    @Test
    public void faceLoginRetriesAfterARefusalThenLogsInTheMatchingAccount() throws Exception {
        AppRun.startServer();
        byte[] face = JpegCamera.jpeg(Color.BLUE);
        // The registered photo is the blue face turned 90 degrees. The camera returns green first,
        // which is refused, and then the unturned blue face.
        registerFace(AppRun.token("chef", "123456"), Utils.rotateImageBytes(face, 90));
        JpegCamera.plugIn(JpegCamera.jpeg(Color.GREEN), face);
        Activity login = faceLogin();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        // paused before the first capture, which then waits for the resume
        pause(login, true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        pause(login, false);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The green capture matches no account, so no token is saved yet.
        assertTrue(AppRun.waitFor(() -> "人脸识别失败，未找到匹配的账号".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(TokenUtils.hasToken());
        // Two seconds later the retry captures the blue face and logs chef in.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(AppRun.waitFor(TokenUtils::hasToken));
        assertTrue(login.isFinishing());
        // Logging in finishes the login activity and starts the main one.
        assertTrue(AppRun.next() instanceof MainActivity);
    }

    @Test
    public void faceLoginGivesUpAfterThreeRetriesAndShowsTheButton() throws Exception {
        AppRun.startServer();
        JpegCamera.plugIn(JpegCamera.jpeg(Color.GREEN));
        Activity login = faceLogin();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        View button = login.findViewById(R.id.sb_take_photo);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        pause(login, true);  // while the first attempt is answered: no retry then, a new round after
        assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > 0));
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pause(login, false);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three retries come two seconds apart, each ending in a toast, before the final failure
        // message.
        for (int retry = 0; retry < 3; retry++) {
            assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > 0));
            ShadowToast.reset();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        assertTrue(AppRun.waitFor(() -> "识别失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        // Once the retries run out, the manual capture button is shown.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(TokenUtils.hasToken());
    }

    // ---- the pages as the app opens them

    /** Main tab -> 系统设置 -> 人脸识别管理. */
    private static FragmentActivity faceManage(Activity main) throws Exception {
        FragmentActivity settings = (FragmentActivity) AppRun.open(main, "系统设置");
        AppRun.click(settings, "人脸识别管理");
        assertTrue(AppRun.topPage(settings) instanceof FaceManageFragment);
        return settings;
    }

    /** Pauses the activity's page, or resumes it. */
    private static void pause(Activity activity, boolean pause) {
        FragmentManager pages = ((FragmentActivity) activity).getSupportFragmentManager();
        // Capping at STARTED pauses the page and RESUMED lets it resume; commitNow applies the
        // change before returning.
        pages.beginTransaction().setMaxLifecycle(AppRun.topPage(activity), pause ? Lifecycle.State.STARTED : Lifecycle.State.RESUMED).commitNow();
    }

    /** Launcher with no token -> the login page's other-login link. */
    private static Activity faceLogin() throws Exception {
        Activity login = AppRun.launch();
        login.findViewById(R.id.tv_other_login).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(login.findViewById(R.id.texture_view));
        return login;
    }

    // ---- the device's and the server's part

    /** A face registered for the account on the server: the photo uploaded to OSS, then face/reg. */
    private static void registerFace(String token, byte[] photo) throws Exception {
        // The configuration is requested only when none is cached. The request finishes later, so
        // the wait follows it.
        if (MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()) {
            FaceOSSUploadUtil.postOssCfg();
            assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        }
        String url = FaceOSSUploadUtil.uploadImage(RuntimeEnvironment.getApplication(), photo);
        Request request = new Request.Builder().url(AppRun.baseUrl() + "api/face/reg").header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"url\":\"" + url + "\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // code 0 in the reply means the server accepted the registration.
            assertTrue(response.body().string().contains("\"code\":0"));
        }
    }

    private static String get(String url, String token) throws Exception {
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
        // try-with-resources closes the response even when reading the body throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
