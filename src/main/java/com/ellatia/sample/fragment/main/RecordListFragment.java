/*
 * Shows a paged two-column grid of reserved sample records from the server, filtered by meal use,
 * a date range and an optional canteen. At start the range runs from the first of the current
 * month to today and page 1 is loaded. Pull-to-refresh clears the date and canteen filters and
 * reloads page 1, while load-more advances the page and appends. The date and canteen pickers
 * write the shared filter fields, then refresh. A long press offers deletion, and a successful
 * delete or a DeleteRecordEvent received while started reloads the list; a tap opens the details
 * page for the record id.
 */
package com.ellatia.sample.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellatia.sample.MyApp;
import com.ellatia.sample.R;
import com.ellatia.sample.adapter.RecordListAdapter;
import com.ellatia.sample.adapter.entity.DeleteRecordEvent;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.callback.TipCallBack;
import com.ellatia.sample.core.http.entity.Cfg;
import com.ellatia.sample.core.http.entity.ReservedRecord;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.databinding.FragmentRecordListBinding;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 留样记录列表
 */
@Page
public class RecordListFragment extends BaseFragment<FragmentRecordListBinding> implements View.OnClickListener, RecyclerViewHolder.OnItemClickListener<ReservedRecord> {
    /**
     * Sent as the "eat_use" request parameter; setContent stores 5 when given 3.
     */
    private int eat_use;
    String content;
    /**
     * One-based page number: reset to 1 on refresh, raised by load-more and lowered again if that
     * load fails.
     */
    private int page = 1;
    /**
     * Both filter strings use the yyyyMMdd pattern; when null or blank, getData leaves them out of
     * the request.
     */
    private String end_time;
    private String start_time;

    /**
     * These Date fields seed the pickers and bound each other's checks. initQueryData clears the
     * strings but not these, so after a pull-to-refresh a picker reopens at the old date and is
     * still checked against the old other bound.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Index of the last chosen canteen; it is read only when the canteen picker is first built.
     */
    private int canteensOption=0;
    private List<Cfg.CanteensListDTO> canteensList;
    private List<String> canteensNameList;
    /**
     * Zero means no canteen filter, so no "canteens_id" is sent.
     */
    private int canteens_id;
    private long lastClickTime;

    public static RecordListFragment newInstance(String content, int eat_use) {
        return new RecordListFragment().setContent(content, eat_use);
    }

    public RecordListFragment setContent(String content, int eat_use) {
        this.content = content;
        // Only 3 is remapped: setContent("x", 3) stores 5, and setContent("x", 1) stores 1.
        this.eat_use = eat_use == 3 ? 5 : eat_use;
        return this;
    }

    @Override
    protected FragmentRecordListBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentRecordListBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        initDate();
        initRecyclerView();
        initCanteensList();
    }

    private void initDate() {
        Date nowDate = new Date();
        //设置显示的起始日期
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(nowDate);
        // Keeps the current month and time of day and moves to day 1, so on the 15th the range
        // starts on the 1st of that month.
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startDate = startCalendar.getTime();
        start_time = DateUtils.date2String(startDate, DateUtils.yyyyMMdd.get());

        // Ends the range at the current moment, which becomes today's date once formatted.
        endDate = new Date(nowDate.getTime());
        end_time = DateUtils.date2String(endDate, DateUtils.yyyyMMdd.get());

        binding.btnDateEnd.setText(end_time);
        binding.btnDateStart.setText(start_time);

        // The first load runs here, before initRecyclerView creates the adapter; the adapter is
        // used only later, in the async callback.
        getData(true);
    }

    public RecordListAdapter mRecordListAdapter;

    private void initRecyclerView() {
        WidgetUtils.initGridRecyclerView(binding.recyclerView, 2);
        mRecordListAdapter = new RecordListAdapter();
        mRecordListAdapter.setOnItemClickListener(this);
        mRecordListAdapter.setOnItemLongClickListener(new RecordListAdapter.OnItemLongClickListener<ReservedRecord>() {
            @Override
            public void onItemLongClick(View itemView, ReservedRecord item, int position) {
                  showDeleteDialog(item);
            }
        });
        binding.recyclerView.setAdapter(mRecordListAdapter);
    }

    /**
     * 初始化食堂列表
     */
    private void initCanteensList() {
        // Reads the canteen list from the application config, which must already be loaded and
        // hold a non-null list.
        Cfg cfg = ((MyApp) getActivity().getApplication()).mcfg;
        canteensList = cfg.getCanteens_list();
        canteensNameList = new ArrayList<>();
        for (int i = 0; i < canteensList.size(); i++) {
            canteensNameList.add(canteensList.get(i).getTitle());
        }
        // With no canteens the filter button is hidden, so the picker is never built over an empty
        // list.
        if (cfg.getCanteens_list().size() == 0) {
            binding.btnCanteens.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the query from the current filter fields and sends it. On refresh the results replace
     * the list; on load-more they are appended, or an empty page marks the end of the data.
     */
    protected void getData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            // Clears any earlier no-more-data mark, so load-more works again after a refresh.
            binding.refreshLayout.resetNoMoreData();
            binding.llStateful.showLoading();
        }
        CustomRequest request = XHttp.custom().accessToken(true);
        Map<String, String> map = new HashMap<>();
        map.put("eat_use", eat_use + "");
        map.put("page", page + "");
        if (!StringUtils.isEmptyTrim(start_time)) {
            map.put("start_time", start_time);
        }
        if (!StringUtils.isEmptyTrim(end_time)) {
            map.put("end_time", end_time);
        }
        if (canteens_id!=0){
            map.put("canteens_id", canteens_id+"");
        }
        // Ten records per page. Page 3, for example, asks for records 21 to 30 of the filtered
        // set.
        map.put("limit", "10");
        request.apiCall(request.create(ApiService.IGetService.class).getReserved(map), new TipCallBack<List<ReservedRecord>>() {
            @Override
            public void onSuccess(List<ReservedRecord> data) {
                if (isRefresh) {
                    mRecordListAdapter.refresh(data);
                    binding.refreshLayout.finishRefresh();
                    // An empty first page shows the empty state, not an empty grid.
                    if (!data.isEmpty()) {
                        binding.llStateful.showContent();
                    } else {
                        binding.llStateful.showEmpty();
                    }
                } else {
                    if (!data.isEmpty()) {
                        mRecordListAdapter.loadMore(data);
                        binding.refreshLayout.finishLoadMore();
                    } else {
                        XToastUtils.toast("数据全部加载完毕");
                        // After this, load-more stays disabled until the next refresh calls
                        // resetNoMoreData.
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failed refresh shows the content view, so the items already shown stay visible
                // rather than an error state.
                if (isRefresh) {
                    binding.refreshLayout.finishRefresh();
                    binding.llStateful.showContent();
                } else {
                    // The page the load-more listener advanced is given back, so the next
                    // load-more asks for it again.
                    page--;
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh drops the date and canteen selections, so it reloads with only eat_use and
            // page 1.
            binding.refreshLayout.resetNoMoreData();
            initQueryData();
            getData(true);

        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request; onError lowers it if the request fails.
            page++;
            getData(false);
        });
        binding.btnDateStart.setOnClickListener(this);
        binding.btnDateEnd.setOnClickListener(this);
        binding.btnCanteens.setOnClickListener(this);


    }

    /**
     * Resets the filters and the button prompts; startDate, endDate and canteensOption keep their
     * values.
     */
    private void initQueryData(){
        page = 1;
        start_time = null;
        end_time = null;
        canteens_id = 0;
        binding.btnDateStart.setText("请选择开始时间");
        binding.btnDateEnd.setText("请选择结束时间");
        binding.btnCanteens.setText("请选择食堂");
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_date_start:
                showStartDatePicker();
                break;
            case R.id.btn_date_end:
                showEndDatePicker();
                break;
            case R.id.btn_canteens:
                showCanteensPickerView();
                break;
        }
    }

    // 防止多次快速点击事件
    @SingleClick
    @Override
    public void onItemClick(View itemView, ReservedRecord item, int position) {

        // A one-second guard on top of @SingleClick: a second tap within 1000 ms of the last one
        // is ignored.
        if(System.currentTimeMillis()-lastClickTime<1000)return;
        lastClickTime=System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.getId());
        openPage(RecordDetailsFragment.class, bundle);

    }

    private OptionsPickerView pvCanteens;

    private void showCanteensPickerView() {
        // The picker is built once and reused, so canteensOption sets its starting selection only
        // on the first open.
        if (pvCanteens == null) {
            pvCanteens = new OptionsPickerBuilder(getContext(), (v, options1, option2, option3) -> {
                binding.btnCanteens.setText(canteensList.get(options1).getTitle());
                // Sets the canteen filter used by the refresh below; the position is kept as
                // canteensOption.
                canteens_id = canteensList.get(options1).getId();
                canteensOption = options1;
                getData(true);
                return false;
            }).setTitleText("选择食堂")
                    .setSelectOptions(canteensOption)
                    .build();
            pvCanteens.setPicker(canteensNameList);
        }
        pvCanteens.show();
    }

    private TimePickerView mDateStartPicker;
    private void showStartDatePicker() {
        if (mDateStartPicker == null) {
            mDateStartPicker = new TimePickerBuilder(getContext(), (date, v) -> {
                // Rejects a start later than endDate: with the end at today, picking tomorrow only
                // shows a toast and leaves the filter as it was.
                if (date.getTime() > endDate.getTime()){
                    ToastUtils.toast("开始时间不能大于结束时间");
                    return;
                }
                startDate = date;
                start_time = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
                binding.btnDateStart.setText(start_time);
                getData(true);
            }).setTitleText("开始日期选择").build();
        }
        // Each time it opens, the reused picker is moved to the current startDate.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        mDateStartPicker.setDate(calendar);
        mDateStartPicker.show();
    }

    private TimePickerView mDateEndPicker;
    private void showEndDatePicker() {
        if (mDateEndPicker == null) {
            mDateEndPicker = new TimePickerBuilder(getContext(), (date, v) -> {
                // Rejects an end earlier than startDate, in the same way as the start picker.
                if (date.getTime() < startDate.getTime()) {
                    ToastUtils.toast("结束时间不能小于开始时间");
                    return;
                }
                endDate = date;
                end_time = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
                binding.btnDateEnd.setText(end_time);
                getData(true);
            }).setTitleText("结束日期选择").build();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        mDateEndPicker.setDate(calendar);
        mDateEndPicker.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so delete events posted while the fragment
        // is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteRecordEvent(DeleteRecordEvent deleteRecordEvent){
          // Another screen reports a deletion; page 1 is reloaded with the current filters.
          getData(true);
    }

    private void showDeleteDialog(ReservedRecord item){
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.icon_warning)
                .title("删除")
                .content("是否删除该留样记录？")
                .positiveText(R.string.lab_yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Deletion starts only after the user confirms; the negative button just
                        // closes the dialog.
                        deleteRecord(item.getId());
                    }
                }).negativeText(R.string.lab_no)
                .show();
    }


    /**
     * Sends the id as a string in a JSON body. Code 0 counts as success and reloads page 1; any
     * other code shows the server message. The progress loader is dismissed on every outcome.
     */
    private void deleteRecord(int id) {
        getProgressLoader("删除中...").showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id + "");
        CustomRequest request = XHttp.custom().accessToken(true);
        request.call((request.create(ApiService.IPostService.class).deleteReservedSample(HttpUtils.getJsonRequestBody(map))))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() {
                    @Override
                    protected void onSuccess(ApiResult t) {
                        getProgressLoader().dismissLoading();
                        if (t.getCode() == 0) {
                            XToastUtils.success("删除成功");
                            getData(true);
                        } else {
                            XToastUtils.error(t.getMsg());
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e);
                        getProgressLoader().dismissLoading();
                    }
                });

    }

}
