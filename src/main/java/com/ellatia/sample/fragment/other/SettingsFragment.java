/*
 * Settings menu that sends each row to its destination: printer, voice, face management, camera
 * and weight open as fragment pages, activation starts an activity, and logout asks for
 * confirmation first. This fragment is the click listener for all seven rows and dispatches by
 * view id.
 */
package com.ellatia.sample.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellatia.sample.R;
import com.ellatia.sample.activity.ActivateCodeActivity;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentSettingsBinding;
import com.ellatia.sample.utils.TokenUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(name = "留样设置")
public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> implements SuperTextView.OnSuperTextViewClickListener {

    @Override
    protected FragmentSettingsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentSettingsBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle().setLeftText("返回");
    }

    /**
     * Nothing to set up here; the rows come from the layout and are wired in initListeners.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.menuPrint.setOnSuperTextViewClickListener(this);
        binding.menuVoice.setOnSuperTextViewClickListener(this);
        binding.menuActivateCode.setOnSuperTextViewClickListener(this);
        binding.menuFaceManage.setOnSuperTextViewClickListener(this);
        binding.menuCamera.setOnSuperTextViewClickListener(this);
        binding.menuWeight.setOnSuperTextViewClickListener(this);
        binding.menuLogout.setOnSuperTextViewClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(SuperTextView view) {
        switch (view.getId()) {
            case R.id.menu_print: {
                openPage(PrintFragment.class);
                break;
            }
            case R.id.menu_voice: {
                openPage(LatFragment.class);
                break;
            }
            case R.id.menu_activate_code: {
                // Activation is started as an activity through ActivityUtils, not opened as a page
                // like the other rows.
                ActivityUtils.startActivity(ActivateCodeActivity.class);
                break;
            }
            case R.id.menu_face_manage: {
                openPage(FaceManageFragment.class);
                break;
            }
            case R.id.menu_camera: {
                openPage(CameraManageFragment.class);
                break;
            }
            case R.id.menu_weight: {
                openPage(WeightFragment.class);
                break;
            }
            case R.id.menu_logout: {
                // Yes dismisses the dialog before exiting, so the dialog is not left attached to
                // an activity that is finishing. It then exits all activities through the
                // lifecycle helper and clears the login through TokenUtils. No only dismisses.
                DialogLoader.getInstance().showConfirmDialog(
                        getContext(),
                        getString(R.string.lab_logout_confirm),
                        getString(R.string.lab_yes),
                        (dialog, which) -> {
                            dialog.dismiss();
                            XUtil.getActivityLifecycleHelper().exit();
                            TokenUtils.handleLogoutSuccess();
                        },
                        getString(R.string.lab_no),
                        (dialog, which) -> dialog.dismiss());
                break;
            }
            default:
                break;
        }
    }
}
