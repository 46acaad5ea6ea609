/*
 * Makes every picture taken with the camera real JPEG bytes instead of Robolectric's default
 * picture data. A test calls plugIn first: it turns on the camera feature, grants the permission
 * and fills the static photo queue, often with bytes made by jpeg. After that, takePicture takes
 * photos from that queue, and startPreview records which instance the app is previewing on. Both
 * statics are shared by all instances and reset only by plugIn.
 */
package com.ellatia.sample;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The device's camera in the tests (name it in {@code @Config(shadows = JpegCamera.class)}):
 * Robolectric's, but each picture is a real JPEG, the next of those given to plugIn (the last one
 * stays).
 */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {
    /**
     * Static, so it outlives a single camera instance. takePicture removes photos only while more
     * than one remains, so the last photo is handed out again on every later call.
     */
    private static final Deque<byte[]> PHOTOS = new ArrayDeque<>();
    /** The camera whose preview started last. */
    static JpegCamera previewing;
    /**
     * The real Camera behind this shadow, passed back to the picture callback as its source.
     */
    @RealObject private Camera camera;

    /** Gives the device a camera, with the app's permission, that takes these photos in turn. */
    static void plugIn(byte[]... photos) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Clearing first drops photos left over from an earlier test, because static state
        // survives between tests in the same process.
        PHOTOS.clear();
        PHOTOS.addAll(Arrays.asList(photos));
        // Reset so that a test never reads a camera whose preview started in an earlier test.
        previewing = null;
    }

    /** A 64×48 photo of one colour. */
    static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressing at quality 90 yields bytes that decode as a genuine JPEG, so the app can
        // treat them as a real camera frame.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Implementation
    protected void startPreview() {
        // The super call keeps Robolectric's own preview state, which is what makes isPreviewing()
        // return true.
        super.startPreview();
        previewing = this;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // With photos [a, b], the first call polls a and leaves [b]; every later call peeks b. An
        // empty queue hands the callback null. The shutter and raw callbacks are never called.
        jpeg.onPictureTaken(PHOTOS.size() > 1 ? PHOTOS.poll() : PHOTOS.peek(), camera);
    }
}
