/*
 * Owns at most one open android.hardware.Camera at a time and routes its preview into a
 * TextureView. startCamera releases any earlier camera, opens the new one, and applies size,
 * rotation, frame callback and mirroring. It then starts the preview at once if the view's surface
 * exists, or later from onSurfaceTextureAvailable. stopCamera and onSurfaceTextureDestroyed both
 * stop the preview, but only stopCamera releases the camera.
 */
package com.ellatia.sample.utils;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import java.io.IOException;

/**
 * Shows one camera's preview in a TextureView through android.hardware.Camera. setMirror and
 * setRotate apply to the next startCamera. The camera opens at once (getCamera can take pictures
 * from then on); its preview starts as soon as the TextureView has a surface.
 */
public class PreviewCamera implements TextureView.SurfaceTextureListener {
    private static final String TAG = "PreviewCamera";

    /**
     * Shared by startCamera, stopCamera and the surface callbacks; null when no camera is open,
     * which the callbacks check.
     */
    private Camera mCamera;
    private boolean mMirror;
    private int mRotate;

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    /**
     * Preview rotation in degrees: 0, 90, 180 or 270.
     */
    public void setRotate(int rotate) {
        mRotate = rotate;
    }

    /**
     * Opens camera cameraId with a width x height preview (when the camera offers that size) shown
     * in textureView; callback, when not null, receives the preview frames.
     */
    public void startCamera(TextureView textureView, int cameraId, int width, int height, Camera.PreviewCallback callback) {
        // Releasing first matters because Camera.open fails while a camera is still held,
        // including one held by this object's previous start.
        stopCamera();
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId + " failed", e);
            // mCamera stays null here, since stopCamera cleared it and the assignment never
            // happened, so the surface callbacks do nothing.
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // Only an exact match is applied. Asking for 640x480 when the list holds 1280x720 and
        // 640x480 sets 640x480, while asking for 800x600 keeps the camera's default size.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parameters.setPreviewSize(width, height);
                mCamera.setParameters(parameters);
                break;
            }
        }
        // Turns only what is drawn on screen; the frames handed to callback keep the sensor's
        // orientation.
        mCamera.setDisplayOrientation(mRotate);
        mCamera.setPreviewCallback(callback);
        // A scale of -1 flips the view horizontally about its centre; the camera's frames are
        // unchanged.
        textureView.setScaleX(mMirror ? -1f : 1f);
        textureView.setSurfaceTextureListener(this);
        // The listener is set before this check, so whichever exists first, a surface now or one
        // created later, starts the preview.
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    public void stopCamera() {
        if (mCamera != null) {
            // The callback is detached before the preview stops and the camera is released, so it
            // gets no frames from a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The open camera, or null before startCamera and after stopCamera.
     */
    public Camera getCamera() {
        return mCamera;
    }

    private void startPreview(SurfaceTexture surface) {
        try {
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mCamera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself; the camera stays
        // open, and a new surface restarts the preview through onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
