/*
 * Loads the account's set-meal plan and shows one tab page per day of the plan. `getData` shows a
 * progress loader and requests the plan; on success `initFragmentPage` builds a
 * `SetMealListFragment` per day, sets the tab titles, opens the tab whose week date equals today
 * and dismisses the loader. On error the loader is dismissed too, and the "空指针错误" message is shown
 * as a toast saying no set meal is assigned to the account.
 */
package com.ellatia.sample.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.callback.TipCallBack;
import com.ellatia.sample.core.http.entity.Meal;
import com.ellatia.sample.databinding.FragmentEasyIndicatorBinding;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "套餐留样")
public class SetMealFragment extends BaseFragment<FragmentEasyIndicatorBinding> {

    @Override
    protected FragmentEasyIndicatorBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentEasyIndicatorBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initArgs() {
        // Injects routed arguments into this fragment through XRouter.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        initSelfTitle();
        getData();
    }

    protected void getData() {
        getProgressLoader("加载中...").showLoading();
        CustomRequest request = XHttp.custom()
                .accessToken(true);
        Map<String, String> map = new HashMap<>();
        // Fixed query values, sent as strings.
        map.put("dateType", "2");
        map.put("mutiple", "1");
        request.apiCall(request.create(ApiService.IGetService.class)
                        .getMeal(map)
                , new TipCallBack<Meal>() {
                    @Override
                    public void onSuccess(Meal meal) {
                        initFragmentPage(meal);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // This error message is shown as a notice that no set meal is assigned
                        // instead of the default error handling.
                        if (e.getMessage().equals("空指针错误")) {
                            XToastUtils.error("当前账号没有下发套餐~");
                        } else {
                            super.onError(e);
                        }
                        // The loader is dismissed on both error paths; the success path dismisses
                        // it at the end of `initFragmentPage`.
                        getProgressLoader().dismissLoading();
                    }
                });

    }

    private void initFragmentPage(Meal meal) {
        List pageList = new ArrayList<>();
        List<Meal.MealDTO.RecipeDTO> recipeDTOList = meal.getMeal().getRecipe();
        String weekDayStr[] = new String[recipeDTOList.size()];
        // `DAY_OF_WEEK` runs from 1 for Sunday to 7 for Saturday, so on a Wednesday the tab whose
        // `week_date` parses to 4 opens first; the last match wins and no match opens tab 0.
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int weekIndex = 0;
        for (int i = 0; i < recipeDTOList.size(); i++) {
            // Each page gets its own day's recipes plus today's weekday number.
            pageList.add(SetMealListFragment.newInstance(recipeDTOList.get(i), weekDay));
            weekDayStr[i] = recipeDTOList.get(i).getWeek_day();
            if (weekDay == StringUtils.toInt(recipeDTOList.get(i).getWeek_date())) {
                weekIndex = i;
            }
        }
        binding.easyIndicator.setTabTitles(weekDayStr);
        binding.easyIndicator.setViewPager(binding.viewPager, new FragmentAdapter(getChildFragmentManager(), pageList));
        // Keeps every page alive; seven days give a limit of 6.
        binding.viewPager.setOffscreenPageLimit(recipeDTOList.size() - 1);
        binding.viewPager.setCurrentItem(weekIndex);
        getProgressLoader().dismissLoading();

    }

    private void initSelfTitle() {
        // The left button shows a menu icon with the text "主页" and goes back; the search view is
        // hidden.
        binding.titleBar.setTitle("套餐留样");
        binding.titleBar.setLeftImageResource(R.drawable.ic_action_menu);
        binding.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                popToBack();
            }
        });
        binding.titleBar.setLeftText("主页");
        binding.searchView.setVisibility(View.GONE);
    }

    @Override
    protected TitleBar initTitle() {
        // The title bar comes from the layout binding, so none is returned here.
        return null;
    }
}
