/*
 * Profile tab page built from a view binding and shown without a title bar. The settings and about
 * menu rows both send taps to this fragment's single onClick, which opens the matching page by
 * view id.
 */
package com.ellatia.sample.fragment.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentProfileBinding;
import com.ellatia.sample.fragment.other.AboutFragment;
import com.ellatia.sample.fragment.other.SettingsFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

@Page(anim = CoreAnim.none)
public class ProfileFragment extends BaseFragment<FragmentProfileBinding> implements SuperTextView.OnSuperTextViewClickListener {

    @Override
    protected FragmentProfileBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentProfileBinding.inflate(inflater,container,attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Both rows share one listener, so onClick must tell them apart by id; a new row needs a
        // line here and a branch below.
        binding.menuSettings.setOnSuperTextViewClickListener(this);
        binding.menuAbout.setOnSuperTextViewClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(SuperTextView view) {
        int viewId = view.getId();
        // Ids other than the two menu rows fall through and do nothing.
        if (viewId == R.id.menu_settings) {
            openNewPage(SettingsFragment.class);
        } else if (viewId == R.id.menu_about) {
            openNewPage(AboutFragment.class);
        }
    }


}
