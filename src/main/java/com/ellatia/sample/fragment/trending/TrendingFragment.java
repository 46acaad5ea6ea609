/*
 * Trending tab page that only inflates its view-binding layout; it has no title bar because
 * initTitle returns null, and initViews is empty, so the page shows its layout as is.
 */
package com.ellatia.sample.fragment.trending;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentTrendingBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class TrendingFragment extends BaseFragment<FragmentTrendingBinding>{

    @Override
    protected FragmentTrendingBinding viewBindingInflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        return FragmentTrendingBinding.inflate(inflater,viewGroup,attachToParent);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {

    }
}
