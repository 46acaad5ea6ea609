/*
 * Container page for sample records, with one tab for each name GoodsTypePage returns. initViews
 * first sets up the title bar that lives in this page's own layout. It then creates a
 * RecordListFragment for each name and hands them to the indicator and view pager through a
 * FragmentAdapter on the child fragment manager.
 */
package com.ellatia.sample.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentEasyIndicatorBinding;
import com.ellatia.sample.tablayout.GoodsTypePage;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(name = "留样记录")
public class RecordFragment extends BaseFragment<FragmentEasyIndicatorBinding> {

    @Override
    protected FragmentEasyIndicatorBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentEasyIndicatorBinding.inflate(inflater, container, attachToRoot);
    }

    /**
     * Asks XRouter to inject route parameters into this fragment.
     */
    @Override
    protected void initArgs() {
        //自动注入
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        initSelfTitle();
        initFragmentPage();
    }

    private void initFragmentPage() {
        List<Fragment> fragments = new ArrayList<>();
        String[] pageNames = GoodsTypePage.getPageNames();
        for (int i = 0; i < pageNames.length; i++) {
            // Each list page gets its tab name and position; for example, the second name is
            // created with index 1.
            fragments.add(RecordListFragment.newInstance(pageNames[i], i));
        }
        binding.easyIndicator.setTabTitles(GoodsTypePage.getPageNames());
        binding.easyIndicator.setViewPager(binding.viewPager, new FragmentAdapter<>(getChildFragmentManager(), fragments));
        // If size() equals the number of names, a limit of size() - 1 keeps every other page in
        // memory. With three pages the limit is 2, so switching tabs does not rebuild the lists.
        binding.viewPager.setOffscreenPageLimit(GoodsTypePage.size() - 1);
    }

    private void initSelfTitle() {
        binding.titleBar.setTitle("留样记录");
        binding.titleBar.setLeftImageResource(R.drawable.ic_action_menu);
        // The left button pops back to the previous page.
        binding.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                popToBack();
            }
        });
        binding.titleBar.setLeftText("主页");
    }

    /**
     * Returns null because the layout already holds its own titleBar, which initSelfTitle
     * configures.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }
}
