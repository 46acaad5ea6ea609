// Stand-in for CameraKit's CameraView (com.wonderkiln:camerakit, not served): hands on to
// android.hardware.Camera; preview in a TextureView, facing and flash switches, JPEG capture.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

/**
 * start() opens the first camera whose facing matches and starts the preview only if the
 * TextureView already has a surface; otherwise onSurfaceTextureAvailable starts it later, so
 * start() and the surface may come in either order. setFacing reopens an open camera, the flash
 * mode is set only when the device lists it as supported, and captureImage restarts the stopped
 * preview before handing on the JPEG.
 */
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "CameraView";

    public static final int FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static final int FLASH_ON = 1;
    private static final int FLASH_OFF = 0;

    /** Receives the JPEG bytes of a captured picture. */
    public interface ImageCallback {
        void onImage(byte[] jpeg);
    }

    private final TextureView textureView;
    private Camera camera;
    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFacing(int facing) {
        this.facing = facing;
        if (camera != null) {
            stop();
            start();
        }
    }

    public int toggleFacing() {
        setFacing(facing == FACING_BACK ? FACING_FRONT : FACING_BACK);
        return facing;
    }

    public int toggleFlash() {
        flash = flash == FLASH_OFF ? FLASH_ON : FLASH_OFF;
        applyFlash();
        return flash;
    }

    /** Opens the camera facing the chosen way; the preview starts once the view has a surface. */
    public void start() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    Log.e(TAG, "open camera " + id + " failed", e);
                    return;
                }
                break;
            }
        }
        if (camera == null) {
            Log.e(TAG, "no camera facing " + (facing == FACING_FRONT ? "front" : "back"));
            return;
        }
        applyFlash();
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Takes a picture and hands its JPEG bytes on; nothing happens while no camera is open. */
    public void captureImage(ImageCallback callback) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            // the preview stops after a picture
            cam.startPreview();
            callback.onImage(data);
        });
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = flash == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void startPreview(SurfaceTexture surface) {
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (camera != null) {
            camera.stopPreview();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
