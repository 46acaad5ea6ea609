package com.ellatia.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.sample.activity.MainActivity;
import com.ellatia.sample.fragment.other.FaceManageFragment;
import com.ellatia.sample.fragment.other.FaceRegisterFragment;
import com.ellatia.sample.utils.FaceOSSUploadUtil;
import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.TokenUtils;
import com.ellatia.sample.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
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
@Config(shadows = FaceTest.JpegCamera.class)
public class FaceTest {

    /** The device's camera: each picture is the next queued JPEG; the last one stays. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        static final Deque<byte[]> PHOTOS = new ArrayDeque<>();
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(PHOTOS.size() > 1 ? PHOTOS.poll() : PHOTOS.peek(), camera);
        }
    }

    private static final String KEY_OSS_CFG_FACE = "KEY_OSS_CFG_FACE";

    @Before
    public void setUp() {
        AppRun.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JpegCamera.PHOTOS.clear();
    }

    @Test
    public void registeringTakesTurnsAndUploadsThePhotoThenTheListShowsIt() throws Exception {
        String token = AppRun.token("admin", "123456");
        TokenUtils.handleLoginSuccess(token);
        JpegCamera.PHOTOS.add(jpeg(Color.RED));
        FragmentActivity page = faceManage();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());

        page.findViewById(R.id.riv_face_register).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showing(page) instanceof FaceRegisterFragment);
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        AppRun.withText(page, "拍照注册").performClick();

        assertTrue(AppRun.waitFor(() -> showing(page) instanceof FaceManageFragment
                && ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1));
        String url = get(base() + "api/face/list", token)
                .replaceAll("(?s).*\"url\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        assertTrue(url, url.contains("/reg/"));
        byte[] stored = bytes(url);
        Bitmap turned = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(48, turned.getWidth());
        assertEquals(64, turned.getHeight());
    }

    @Test
    public void aFailedUploadShowsItsMessageAndStays() throws Exception {
        TokenUtils.handleLoginSuccess(AppRun.token("admin", "123456"));
        JpegCamera.PHOTOS.add(jpeg(Color.RED));
        FragmentActivity page = faceManage();
        page.findViewById(R.id.riv_face_register).performClick();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        SchoolServer.stop();

        AppRun.withText(page, "拍照注册").performClick();
        assertTrue(AppRun.waitFor(() -> "未上传成功~".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(showing(page) instanceof FaceRegisterFragment);
    }

    @Test
    public void deletingAFaceAsksThenReloadsAndPullToRefreshReloads() throws Exception {
        String token = AppRun.token("admin", "123456");
        TokenUtils.handleLoginSuccess(token);
        for (int i = 0; i < 4; i++) {
            registerFace(token, jpeg(Color.rgb(50 * i, 0, 0)));
        }
        FragmentActivity page = faceManage();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        View add = page.findViewById(R.id.riv_face_register);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(View.VISIBLE, add.getVisibility());

        registerFace(token, jpeg(Color.WHITE));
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
        assertEquals(4, get(base() + "api/face/list", token).split("\"id\"").length - 1);
    }

    @Test
    public void faceLoginRetriesAfterARefusalThenLogsInTheMatchingAccount() throws Exception {
        byte[] face = jpeg(Color.BLUE);
        registerFace(AppRun.token("chef", "123456"), Utils.rotateImageBytes(face, 90));
        JpegCamera.PHOTOS.add(jpeg(Color.GREEN));
        JpegCamera.PHOTOS.add(face);
        Activity login = faceLogin();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppRun.waitFor(() -> "人脸识别失败，未找到匹配的账号".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(TokenUtils.hasToken());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(AppRun.waitFor(TokenUtils::hasToken));
        assertTrue(login.isFinishing());
        assertTrue(AppRun.next() instanceof MainActivity);
    }

    @Test
    public void faceLoginGivesUpAfterThreeRetriesAndShowsTheButton() throws Exception {
        JpegCamera.PHOTOS.add(jpeg(Color.GREEN));
        Activity login = faceLogin();
        assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        View button = login.findViewById(R.id.sb_take_photo);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (int retry = 0; retry < 3; retry++) {
            assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > 0));
            ShadowToast.reset();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        assertTrue(AppRun.waitFor(() -> "识别失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(TokenUtils.hasToken());
    }

    // ---- the pages as the app opens them

    /** Launcher with a token -> 系统设置 -> 人脸识别管理. */
    private static FragmentActivity faceManage() throws Exception {
        Activity main = AppRun.launch();
        if (!(main instanceof MainActivity)) {
            main = AppRun.next();
        }
        main.findViewById(R.id.open_setting).performClick();
        FragmentActivity settings = (FragmentActivity) AppRun.next();
        settings.findViewById(R.id.menu_face_manage).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showing(settings) instanceof FaceManageFragment);
        return settings;
    }

    /** Launcher with no token -> the login page's other-login link. */
    private static Activity faceLogin() throws Exception {
        Activity login = AppRun.launch();
        login.findViewById(R.id.tv_other_login).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(login.findViewById(R.id.texture_view));
        return login;
    }

    private static String base() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    }

    private static Object showing(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    // ---- the device's and the server's part

    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A face registered for the account on the server: the photo uploaded to OSS, then face/reg. */
    private static void registerFace(String token, byte[] photo) throws Exception {
        if (MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()) {
            FaceOSSUploadUtil.postOssCfg();
            assertTrue(AppRun.waitFor(() -> !MMKVUtils.getString(KEY_OSS_CFG_FACE, "").isEmpty()));
        }
        String url = FaceOSSUploadUtil.uploadImage(RuntimeEnvironment.getApplication(), photo);
        Request request = new Request.Builder().url(base() + "api/face/reg").header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"url\":\"" + url + "\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":0"));
        }
    }

    private static String get(String url, String token) throws Exception {
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static byte[] bytes(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
