/*
 * Home screen that sends each of five buttons to a feature page. initViews shows the app version
 * and keeps the application object as myApp. onClick then reads its mcfg and mCommon fields to
 * decide whether a page may open yet, and shows a warning toast while they are still empty.
 * Settings opens at once, the record page needs only mcfg, and the other three need both; the
 * sample page also needs the account's self-edit flag to be non-zero.
 */
package com.ellatia.sample.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ellatia.sample.MyApp;
import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentMainBinding;
import com.ellatia.sample.fragment.other.SettingsFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.ObjectUtils;

@Page(anim = CoreAnim.none)
public class MainFragment extends BaseFragment<FragmentMainBinding> implements View.OnClickListener {
    /**
     * Set in initViews. Every branch of onClick except settings reads fields from it, so it must
     * be assigned before any of those buttons is handled.
     */
    private MyApp myApp;

    @Override
    protected FragmentMainBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentMainBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initViews() {
        setVersion();
        myApp = (MyApp) getActivity().getApplication();
    }

    private void setVersion() {
        // The version name comes from the installed package at runtime, so the label follows the
        // build; for example, versionName 1.2.0 ends the text with v1.2.0.
        binding.tvVersion.setText("当前版本（学校）：v" + AppUtils.getAppVersionName());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All five buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        binding.openReservedSample.setOnClickListener(this);
        binding.openManage.setOnClickListener(this);
        binding.openSetting.setOnClickListener(this);
        binding.openRecord.setOnClickListener(this);
        binding.openSetMeal.setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.button_scale);
        v.startAnimation(anim);
        switch (v.getId()) {
            case R.id.open_reserved_sample:
                if (!ObjectUtils.isEmpty(myApp.mcfg) && !ObjectUtils.isEmpty(myApp.mCommon)) {
                    // A zero self-edit flag blocks this page with an error toast even when both
                    // configuration objects are loaded.
                    if (myApp.mCommon.getIs_self_edit_recipe() == 0) {
                        XToastUtils.error("当前账号不能菜品留样~");
                        return;
                    }
                    openNewPage(ReserveSampleDetailsFragment.class);
                } else {
                    XToastUtils.warning("获取配置数据中...");
                    return;
                }
                break;
            case R.id.open_setting:
                openNewPage(SettingsFragment.class);
                break;
            case R.id.open_manage:
                if (!ObjectUtils.isEmpty(myApp.mcfg) && !ObjectUtils.isEmpty(myApp.mCommon)) {
                    openNewPage(ReserveSampleFragment.class);
                } else {
                    XToastUtils.warning("获取配置数据中...");
                }
                break;
            case R.id.open_record:
                // Only mcfg is checked here; the other guarded pages also need mCommon.
                if (ObjectUtils.isEmpty(myApp.mcfg)) {
                    XToastUtils.warning("获取配置数据中...");
                    return;
                }
                openNewPage(RecordFragment.class);
                break;
            case R.id.open_set_meal:
                if (!ObjectUtils.isEmpty(myApp.mcfg) && !ObjectUtils.isEmpty(myApp.mCommon)) {
                    openNewPage(SetMealFragment.class);
                } else {
                    XToastUtils.warning("获取配置数据中...");
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * No TitleBar is supplied for this page.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }
}
