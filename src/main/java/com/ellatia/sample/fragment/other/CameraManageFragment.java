/*
 * A menu page whose four rows each open a camera page and pass an int "cameraID" in a Bundle.
 * initListeners registers this fragment as the click listener of all four rows, and onClick
 * switches on the clicked row's view id. camera_0 and camera_1 open CameraFragment with 0 or 1,
 * while camera_back and camera_font open CameraKitFragment with 0 or 1.
 */
package com.ellatia.sample.fragment.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentCameraManageBinding;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

@Page(name = "相机测试")
public class CameraManageFragment extends BaseFragment<FragmentCameraManageBinding> implements SuperTextView.OnSuperTextViewClickListener {

    @Override
    protected FragmentCameraManageBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentCameraManageBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initViews() {}

    @Override
    protected TitleBar initTitle() {
        // The base title bar is kept and only its left text is replaced.
        return super.initTitle().setLeftText("返回");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All four rows share this one listener, so onClick must tell them apart by view id.
        binding.cameraBack.setOnSuperTextViewClickListener(this);
        binding.cameraFont.setOnSuperTextViewClickListener(this);
        binding.camera0.setOnSuperTextViewClickListener(this);
        binding.camera1.setOnSuperTextViewClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(SuperTextView superTextView) {
        // A new Bundle is built on each click, so no value carries over between pages; a view id
        // that matches no case opens nothing.
        Bundle bundle = new Bundle();
        switch (superTextView.getId()){
            case R.id.camera_0 :
                bundle.putInt("cameraID",0);
                openPage(CameraFragment.class,bundle);
                break;
            case R.id.camera_1:
                bundle.putInt("cameraID",1);
                openPage(CameraFragment.class,bundle);
                break;
            case R.id.camera_back:
                bundle.putInt("cameraID",0);
                openPage(CameraKitFragment.class,bundle);
                break;
            case R.id.camera_font:
                bundle.putInt("cameraID",1);
                openPage(CameraKitFragment.class,bundle);
                break;
        }


    }
}
