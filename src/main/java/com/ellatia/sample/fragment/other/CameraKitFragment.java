/*
 * Reads the camera choice while the title is built, because initTitle runs before initViews, then
 * sets the facing once the binding exists. The camera runs only between onResume and onPause. One
 * click handler captures a JPEG into the preview image, flips the camera, or toggles the flash.
 */
package com.ellatia.sample.fragment.other;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentCamerakitBinding;
import com.wonderkiln.camerakit.CameraView;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Camera test through CameraKit's CameraView: "cameraID" 0 starts on the back camera, 1 on the
 * front one. Takes a photo and shows it, switches camera, turns the flash on and off.
 */
@Page(name = "CameraKit")
public class CameraKitFragment extends BaseFragment<FragmentCamerakitBinding> implements View.OnClickListener {

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x00000012;

    private int cameraID;

    @Override
    protected FragmentCamerakitBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentCamerakitBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        // Read here because initTitle is the first hook that needs it.
        cameraID = getArguments().getInt("cameraID", 0);
        TitleBar titleBar = super.initTitle();
        titleBar.setLeftText("返回");
        titleBar.setTitle("CameraKit_" + cameraID);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Only 1 selects the front camera; 0, 2 or any other number selects the back one.
        binding.cameraView.setFacing(cameraID == 1 ? CameraView.FACING_FRONT : CameraView.FACING_BACK);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.ivTakePhoto.setOnClickListener(this);
        binding.ivFace.setOnClickListener(this);
        binding.ivFlashLight.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runtime permission checks exist only from API 23; below that the manifest grant is
        // enough.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
        }
        binding.cameraView.start();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, so the camera is released as the page leaves the
        // foreground.
        binding.cameraView.stop();
        super.onPause();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_photo:
                binding.cameraView.captureImage(jpeg -> {
                    // The photo arrives later; if the view was destroyed meanwhile, binding is
                    // null and the photo is dropped.
                    if (binding != null) {
                        binding.ivPhoto.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
                    }
                });
                break;
            case R.id.iv_face:
                binding.cameraView.toggleFacing();
                break;
            case R.id.iv_flash_light:
                // toggleFlash returns the new flash mode, and the button is marked selected only
                // when that mode is FLASH_ON.
                binding.ivFlashLight.setSelected(binding.cameraView.toggleFlash() == CameraView.FLASH_ON);
                break;
            default:
                break;
        }
    }
}
