/*
 * Hosts a MaterialSearchView under a title bar whose two actions both open the search overlay. A
 * submitted query is echoed back in a long Snackbar anchored to the search view. Text changes and
 * show or close events are received but not acted on. When the view is torn down, an open search
 * is closed before the base class handles the teardown.
 */
package com.ellatia.sample.fragment.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentSearchviewBinding;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.SnackbarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;

@Page(name = "搜索框", extra = R.drawable.ic_action_close_white)
public class SearchViewFragment extends BaseFragment<FragmentSearchviewBinding> {

    @Override
    protected FragmentSearchviewBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentSearchviewBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // The image action and the text action below do the same thing, so tapping either one
        // reveals the search overlay; SingleClick filters out rapid repeated taps.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_action_close_white) {
            @Override
            @SingleClick
            public void performAction(View view) {
                binding.searchView.showSearch();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("搜索") {
            @Override
            @SingleClick
            public void performAction(View view) {
                binding.searchView.showSearch();
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Voice search is turned off, and long text in the field is ellipsized rather than shown
        // in full.
        binding.searchView.setVoiceSearch(false);
        binding.searchView.setEllipsize(true);
        binding.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SnackbarUtils.Long(binding.searchView, "Query: " + query).show();
                // Returning false leaves the submit unconsumed, so the search view goes on with
                // its own handling after the Snackbar is shown.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        binding.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
        binding.searchView.setSubmitOnClick(true);
    }

    @Override
    public void onDestroyView() {
        // Closing the overlay here keeps it from staying open while the view is destroyed; the
        // call is skipped when search is already closed.
        if (binding.searchView.isSearchOpen()) {
            binding.searchView.closeSearch();
        }
        super.onDestroyView();
    }
}
