package com.ellatia.sample.fragment.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.webview.AgentWebActivity;
import com.ellatia.sample.databinding.FragmentAboutBinding;
import com.ellatia.sample.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 关于
 */
@Page(name = "关于")
public class AboutFragment extends BaseFragment<FragmentAboutBinding> {


    @Override
    protected void initViews() {
        // The version name is read from the installed package, so it reflects the build that is
        // running.
        binding.tvVersion.setText(String.format("版本号：%s", AppUtils.getAppVersionName()));

        // Each row is created by the target list view and paired with its click handler; rows
        // appear on screen in the order of these calls.
        XUIGroupListView.newSection(getContext())
                .addItemView(binding.aboutList.createItemView(getResources().getString(R.string.about_item_homepage)), v -> {
                    AgentWebActivity.goWeb(getContext(), getString(R.string.url_project_github));
                })
                .addItemView(binding.aboutList.createItemView(getResources().getString(R.string.about_item_author_github)), v -> {
                    AgentWebActivity.goWeb(getContext(), getString(R.string.url_author_github));
                })
                .addItemView(binding.aboutList.createItemView(getResources().getString(R.string.about_item_donation_link)), v -> {
                    AgentWebActivity.goWeb(getContext(), getString(R.string.url_donation_link));
                })
                .addItemView(binding.aboutList.createItemView(getResources().getString(R.string.about_item_add_qq_group)), v -> {
                    AgentWebActivity.goWeb(getContext(), getString(R.string.url_add_qq_group));
                })
                .addItemView(binding.aboutList.createItemView(getResources().getString(R.string.title_user_protocol)), v -> {
                    // The first flag selects the document: false here for the user protocol, true
                    // below for the privacy protocol; the second flag is false in both calls.
                    Utils.gotoProtocol(this, false, false);
                })
                .addItemView(binding.aboutList.createItemView(getResources().getString(R.string.title_privacy_protocol)), v -> {
                    Utils.gotoProtocol(this, true, false);
                })
                .addTo(binding.aboutList);

        // Only the four-digit year of the device clock is formatted; the fixed locale keeps the
        // digits the same whatever the device language.
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());

        binding.tvCopyright.setText(String.format(getResources().getString(R.string.about_copyright), year));
    }

    @Override
    protected FragmentAboutBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentAboutBinding.inflate(inflater, container, attachToRoot);
    }
}
