/*
 * Shows a live camera preview on a texture view for the camera ID passed in the fragment
 * arguments, and lets the user capture a still that is shown in an image view. The ID is read
 * while the title is built and the preview helper is created in initViews. onResume and onPause
 * then start and stop the preview each time the page is shown or hidden. A capture shows a
 * progress loader and decodes the JPEG bytes, and updatePhoto puts the bitmap on screen and
 * dismisses the loader.
 */
package com.ellatia.sample.fragment.other;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentCameraBinding;
import com.ellatia.sample.utils.PreviewCamera;
import com.xuexiang.xaop.annotation.MainThread;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "相机ID")
public class CameraFragment extends BaseFragment<FragmentCameraBinding> implements View.OnClickListener {
    /**
     * Requested preview size in pixels, passed to PreviewCamera when the preview starts.
     */
    private static final int CAMERA_WIDTH = 640;
    private static final int CAMERA_HEIGHT = 480;
    /**
     * Identifies this request when the permission result is delivered back to the fragment.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x00000012;
    /**
     * Sets how many PreviewCamera helpers initCamera creates and stop releases; a second helper
     * exists only when this is 2.
     */
    private int numberOfCameras = 1;
    private int cameraID;
    PreviewCamera previewCamera1;
    PreviewCamera previewCamera2;

    @Override
    protected FragmentCameraBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentCameraBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        // Falls back to camera 0 when the arguments carry no cameraID; start and takePhoto reuse
        // the value.
        cameraID = getArguments().getInt("cameraID", 0);
        TitleBar titleBar = super.initTitle();
        titleBar.setLeftText("返回");
        titleBar.setTitle("相机ID_" + cameraID);
        return titleBar;
    }

    @Override
    protected void initViews() {
        initCamera();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.ivTakePhoto.setOnClickListener(this);
    }

    private void initCamera() {
        if (!hasCamera(getContext())) {
            DisplayError(R.string.error_camera);
        }
        previewCamera1 = new PreviewCamera();
        // Zero cameras shows the error dialog, two adds a second preview helper, and any other
        // count uses only the first helper.
        switch (numberOfCameras) {
            case 0:
                DisplayError(R.string.error_camera);
                break;
            case 1:
                break;
            case 2:
                previewCamera2 = new PreviewCamera();
                break;
            default:
                break;
        }
    }

    private void DisplayError(int resourceID) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Error");
        alertDialog.setMessage(resourceID);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pressing OK leaves this page by popping it off the back stack.
                popToBack();
            }
        });
        alertDialog.show();

    }


    public boolean hasCamera(Context context) {
        // Checks the platform camera feature flag, which refers to a camera facing away from the
        // screen.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    @Override
    public void onResume() {
        super.onResume();
        start();
    }


    @Override
    public void onPause() {
        super.onPause();
        stop();
    }

    /**
     * Start Preview
     */
    private void start() {
        // 申请相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        PERMISSION_CAMERA_REQUEST_CODE
                );
            }
        }
        previewCamera1.setMirror(false);
        previewCamera1.setRotate(0);
        previewCamera1.startCamera(binding.textureView1, cameraID, CAMERA_WIDTH, CAMERA_HEIGHT, null);
    }

    private void stop() {
        // stop Preview
        previewCamera1.stopCamera();
        // The second helper is stopped only in the two-camera case, which is the only case where
        // initCamera creates it.
        if (numberOfCameras == 2) {
            previewCamera2.stopCamera();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_take_photo) {
            takePhoto();
        }
    }

    private void takePhoto() {
        getProgressLoader("处理中....").showLoading();
        // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
        previewCamera1.getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The platform camera stops its preview after a capture, so the preview is
                // restarted before the bitmap is decoded.
                camera.startPreview();
                // decodeByteArray returns null for bytes it cannot decode, and a null bitmap
                // clears the image view.
                Bitmap img = BitmapFactory.decodeByteArray(data, 0, data.length);
                updatePhoto(img, cameraID);
            }
        });
    }

    /**
     * Marked to run on the main thread because it updates a view and dismisses the loader that
     * takePhoto showed.
     */
    @MainThread
    private void updatePhoto(Bitmap img, int id) {
        binding.ivPhoto.setImageBitmap(img);
        getProgressLoader().dismissLoading();
    }

}
