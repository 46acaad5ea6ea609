/*
 * Hosts a tabbed pager with one ReserveSampleListFragment per recipe use from the application's
 * common config, under a title bar with search. A submitted query is stored under "name" in a
 * shared map and posted on EventBus as an EventMsg with msg "search". A "recognizer" EventMsg
 * replaces the title bar's text action with one labelled by the received text and, unless that
 * text is "搜索", posts it as a search too. Events are received only between onStart and onStop.
 */
package com.ellatia.sample.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellatia.sample.MyApp;
import com.ellatia.sample.R;
import com.ellatia.sample.adapter.entity.EventMsg;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.entity.Common;
import com.ellatia.sample.databinding.FragmentEasyIndicatorBinding;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "菜品管理")
public class ReserveSampleFragment extends BaseFragment<FragmentEasyIndicatorBinding> {
    /**
     * The same map instance is posted with every search, and each new query overwrites its "name"
     * key.
     */
    private Map searchMap;
    TitleBar.TextAction textAction;
    @Override
    protected FragmentEasyIndicatorBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentEasyIndicatorBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        initSelfTitle();
        initFragmentPage();
        initSearch();
    }

    private void initSearch(){
        searchMap = new HashMap<>();
        binding.searchView.setVoiceSearch(false);
        binding.searchView.setEllipsize(true);
        binding.searchView.setHint("请输入菜品名称");
        binding.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                   // Only a submitted query is broadcast; onQueryTextChange does nothing with
                   // typed text.
                   postData(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        binding.searchView.setSubmitOnClick(true);
    }

    private void postData(String name){
        searchMap.put("name",name);
        EventMsg<Map> eventMsg = new EventMsg();
        eventMsg.setMsg("search");
        eventMsg.setData(searchMap);
        EventBus.getDefault().post(eventMsg);
    }

    private void initFragmentPage() {
        List fragmentList = new ArrayList<>();

        List<Common.RecipeUseDTO> recipeUseList = ((MyApp) getActivity().getApplication()).mCommon.getRecipe_use();
        String[] title = new String[recipeUseList.size()];
        for (int i = 0; i < recipeUseList.size(); i++) {
            // Tab titles and pages are filled in the same loop, so tab i shows the page for recipe
            // use i.
            fragmentList.add(ReserveSampleListFragment.newInstance(recipeUseList.get(i).getId()));
            title[i] = recipeUseList.get(i).getName();
        }
        binding.easyIndicator.setTabTitles(title);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        binding.easyIndicator.setViewPager(binding.viewPager, adapter);
        // Keeps every page alive: with four recipe uses the limit is 3, so the other three pages
        // stay in memory while one is shown.
        binding.viewPager.setOffscreenPageLimit(recipeUseList.size() - 1);  //设置viewpager缓存
    }

    private void initSelfTitle() {
        binding.titleBar.setTitle("菜品管理");
        binding.titleBar.setLeftImageResource(R.drawable.ic_action_menu);
        binding.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                popToBack();
            }
        });
        binding.titleBar.setLeftText("主页");
        binding.titleBar.addAction(new TitleBar.ImageAction(R.drawable.icon_action_query) {

            @SingleClick
            @Override
            public void performAction(View view) {
                binding.searchView.showSearch();
            }
        });
        // Kept in a field so upData can remove it before adding its replacement.
        textAction = new TitleBar.TextAction("搜索") {
            @Override
            public void performAction(View view) {
                binding.searchView.showSearch();
            }
        };
        binding.titleBar.addAction(textAction);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(EventMsg<String> eventMsg) {
        if (eventMsg.isSuccess()) {
            if (eventMsg.getMsg().equals("recognizer")) {
                 String title = eventMsg.getData();
                 // The old text action is removed first, so the title bar holds one text action at
                 // a time.
                 binding.titleBar.removeAction(textAction);
                 textAction = new TitleBar.TextAction(title) {
                      @Override
                      public void performAction(View view) {
                          // Opening search from this action uses the received text as the search
                          // hint.
                          binding.searchView.setHint(eventMsg.getData());
                          binding.searchView.showSearch();
                      }
                  };
                 binding.titleBar.addAction(textAction);
                 // The label "搜索" only restores the plain search action and starts no search.
                 if (!title.equals("搜索")){
                     postData(eventMsg.getData());
                 }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // An open search view is closed before the view is torn down.
        if (binding.searchView.isSearchOpen()){
            binding.searchView.closeSearch();
        }
        super.onDestroyView();
    }
}
