/*
 * Shows a paged two-column grid of recipes from the server, filtered by the `used` value given at
 * creation, an optional dish category, an optional eater-group type and a search map that arrives
 * over EventBus. Pull-to-refresh clears every filter, broadcasts a "recognizer" event with the
 * text "搜索" and reloads page one, while load-more advances `page` and appends. A speech dialog
 * runs offline recognition from bundled asset resources, joins the partial results and broadcasts
 * the final text as a "recognizer" event. `mIsRecognizing` stops a second session from starting
 * while one is running, and tapping a recipe opens its detail page.
 */
package com.ellatia.sample.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.ellatia.sample.MyApp;
import com.ellatia.sample.R;
import com.ellatia.sample.adapter.RecipeListAdapter;
import com.ellatia.sample.adapter.entity.EventMsg;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.callback.TipCallBack;
import com.ellatia.sample.core.http.entity.Common;
import com.ellatia.sample.core.http.entity.Recipe;
import com.ellatia.sample.databinding.FragmentGoodsReceivingListBinding;
import com.ellatia.sample.utils.JsonParser;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page
public class ReserveSampleListFragment extends BaseFragment<FragmentGoodsReceivingListBinding> implements View.OnClickListener, RecyclerViewHolder.OnItemClickListener<Recipe> {
    /**
     * Gets `refresh` for page one and `loadMore` for later pages, so its contents always match the
     * pages loaded so far.
     */
    public RecipeListAdapter mRecipeListAdapter;
    private OptionsPickerView pvRecipe, pvType;
    /**
     * Filters taken from the latest "search" event; they are added to the request parameters last,
     * so an entry with the same key replaces a built parameter.
     */
    private Map searchMap;
    /**
     * `page` is 1-based; `type` of -1 and `category_id` of 0 both mean "no filter" and leave that
     * parameter out of the request; `used` is set only through `setContent`.
     */
    private int used, page = 1, type = -1, category_id;
    private String[] typeNameList;
    /**
     * Holds the names of `recipeTypes` in the same order, so a picker index chosen from this list
     * maps back to the matching `recipeTypes` entry.
     */
    private List<String> recipeTypeNameList;
    List<Common.RecipeTypeDTO> recipeTypes;
    /**
     * Last picked indices; they are passed to the picker builders, which run only the first time
     * each picker is shown.
     */
    private int recipeOption = 0, typeOption;
    /**
     * Two asset resource paths joined by ";", handed to the recognizer as `asr_res_path`.
     */
    private String mResourcePath;
    private RecognizerDialog mRecognizerDialog;
    /**
     * Collects the text of successive partial results until the result marked last arrives.
     */
    private StringBuilder mResultText;
    /**
     * Set by `startSpeechRecognition` and cleared when a result is posted, on a recognition error,
     * when startup throws, or when a dialog is released.
     */
    private AtomicBoolean mIsRecognizing = new AtomicBoolean(false);
    /**
     * A nonzero init code is shown to the user in a toast; zero is silent.
     */
    private InitListener mInitListener = code -> {
        if (code != 0) {
            Toast.makeText(getActivity(), "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Time of the last accepted item tap, used for a 1500 ms debounce in `onItemClick`.
     */
    private long lastClickTime;

    @Override
    protected FragmentGoodsReceivingListBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentGoodsReceivingListBinding.inflate(inflater, container, attachToRoot);
    }

    /**
     * `used` is sent as the "used" request parameter and forwarded to the detail page.
     */
    public static ReserveSampleListFragment newInstance(int used) {
        return new ReserveSampleListFragment().setContent(used);
    }

    public ReserveSampleListFragment setContent(int used) {
        this.used = used;
        return this;
    }

    @Override
    protected void initViews() {
        // The adapter must exist before the first load completes, and `initOrderType` creates
        // `searchMap` and the picker lists before `getData` runs.
        initRecyclerView();
        initOrderType();
        getData(true);
    }

    private void initOrderType() {
        mResultText = new StringBuilder();
        searchMap = new HashMap();
        // Category names and ids come from the application-wide `mCommon` data and are read once
        // here, so the picker keeps this list for the fragment's life.
        recipeTypes = ((MyApp) getActivity().getApplication()).mCommon.getRecipe_type();
        recipeTypeNameList = new ArrayList<>();
        for (int i = 0; i < recipeTypes.size(); i++) {
            recipeTypeNameList.add(recipeTypes.get(i).getName());
        }
        // The index chosen from this array is sent as the `type` value itself; picking the first
        // entry sends type=0.
        typeNameList = ResUtils.getStringArray(getContext(), R.array.type_option);
        mResourcePath = getResourcePath();
    }

    private void initRecyclerView() {
        WidgetUtils.initGridRecyclerView(binding.recyclerView, 2);
        mRecipeListAdapter = new RecipeListAdapter();
        mRecipeListAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(mRecipeListAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // `initQueryData` clears all filters, then `getData(true)` reloads from page one.
            binding.refreshLayout.resetNoMoreData();
            initQueryData();
            getData(true);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // `page` is advanced before the request; a failed request steps it back, so a failure
            // on page 3 leaves 2 and the next load-more asks for 3 again.
            page++;
            getData(false);
        });
        binding.rivStartRecognition.setOnClickListener(this);
        binding.btnRecipeType.setOnClickListener(this);
        binding.btnType.setOnClickListener(this);
    }

    private void initQueryData() {
        this.page = 1;
        this.category_id = 0;
        this.type = -1;
        binding.btnRecipeType.setText("请选择菜品分类");
        binding.btnType.setText("请选择食用群体");
        // Drops filters received from an earlier search event so the refresh is unfiltered.
        if (searchMap != null && !searchMap.isEmpty() && searchMap.size() > 0) {
            searchMap.clear();
        }
        // Broadcasts the "搜索" text as a "recognizer" event; `postData` also clears
        // `mIsRecognizing`.
        postData("搜索");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_recipe_type) {
            showRecipeTypePickerView();
        } else if (id == R.id.btn_type) {
            showTypePickerView();
        } else if (id == R.id.riv_start_recognition) {    //语音识别
            startSpeechRecognition();
        }
    }

    protected void getData(boolean isRefresh) {
        // Only a refresh resets paging and shows the loading state; load-more keeps the page set
        // by its listener.
        if (isRefresh) {
            page = 1;
            binding.refreshLayout.resetNoMoreData();
            binding.llStateful.showLoading();
        }
        CustomRequest request = XHttp.custom()
                .accessToken(true);
        // Every value is sent as a string; for example used=1, page=2, category 5 and no type give
        // {used:"1", page:"2", limit:"10", category_id:"5"}.
        Map map = new HashMap<>();
        map.put("used", used + "");
        map.put("page", page + "");
        map.put("limit", "10");
        if (this.category_id != 0) {
            map.put("category_id", category_id + "");
        }
        if (type != -1) {
            map.put("type", type + "");
        }
        if (searchMap != null && !searchMap.isEmpty() && searchMap.size() > 0) {
            map.putAll(searchMap);
        }
        request.apiCall(request.create(ApiService.IGetService.class)
                        .getRecipe(map)
                , new TipCallBack<List<Recipe>>() {
                    @Override
                    public void onSuccess(List<Recipe> recipeList) {
                        // A refresh replaces the whole list and shows the empty state when nothing
                        // comes back.
                        if (isRefresh) {
                            mRecipeListAdapter.refresh(recipeList);
                            binding.refreshLayout.finishRefresh();
                            if (recipeList.size() > 0) {
                                binding.llStateful.showContent();
                            } else {
                                binding.llStateful.showEmpty();
                            }
                        } else {
                            // An empty later page ends paging and leaves `page` on that number
                            // until the next refresh resets it.
                            if (recipeList.size() > 0) {
                                mRecipeListAdapter.loadMore(recipeList);
                                binding.refreshLayout.finishLoadMore();
                            } else {
                                XToastUtils.toast("数据全部加载完毕");
                                binding.refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed load-more gives back the page the listener advanced; a failed
                        // refresh shows the list it had.
                        if (!isRefresh) {
                            page--;
                            binding.refreshLayout.finishLoadMore();
                        } else {
                            binding.refreshLayout.finishRefresh();
                            binding.llStateful.showContent();
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onItemClick(View itemView, Recipe item, int position) {
        // A 1500 ms time check on top of `@SingleClick`; a tap 1000 ms after the last accepted one
        // is ignored and does not move `lastClickTime`.
        if (System.currentTimeMillis() - lastClickTime < 1500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.getId());
        bundle.putString("name", item.getName());
        bundle.putInt("used", used);
        // The detail page receives the recipe id, its name and the same `used` value.
        openPage(ReserveSampleDetailsFragment.class, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between start and stop, so search events reach the fragment only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(EventMsg msg) {
        // A fragment whose user-visible hint is false ignores all bus events.
        if (!this.getUserVisibleHint()) {
            return;
        }
        if (msg.isSuccess()) {
            // Only successful "search" messages are handled; their data replaces `searchMap`
            // wholesale while the category and type filters stay as they were.
            if (msg.getMsg().equals("search")) {
                searchMap = (HashMap) msg.getData();
                getData(true);
            }
        }
    }

    private void showRecipeTypePickerView() {
        if (pvRecipe == null) {
            // Built once and reused; the names it shows are fixed when it is first built.
            pvRecipe = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
                //返回的分别是三个级别的选中位置
                String opt1tx = recipeTypes.get(options1).getName();
                binding.btnRecipeType.setText(opt1tx);
                // Both the shown name and the id come from the same `recipeTypes` index, so
                // `category_id` matches the button text.
                category_id = recipeTypes.get(options1).getId();
                recipeOption = options1;
                getData(true);
                return false;
            })
                    .setTitleText("请选择菜品分类")
                    .setSelectOptions(recipeOption)
                    .build();
            pvRecipe.setPicker(recipeTypeNameList);
        }
        pvRecipe.show();
    }

    private void showTypePickerView() {
        if (pvType == null) {
            pvType = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
                //返回的分别是三个级别的选中位置
                String opt1tx = typeNameList[options1];
                binding.btnType.setText(opt1tx);
                // Stores the picked index as the type filter sent to the server.
                type = options1;
                typeOption = options1;
                getData(true);
                return false;
            })
                    .setTitleText("请选择菜品分类")
                    .setSelectOptions(typeOption)
                    .build();
            pvType.setPicker(typeNameList);
        }
        pvType.show();
    }

    public void startSpeechRecognition() {
        // Returns at once if a session is already running; otherwise marks one as running before
        // any dialog work.
        if (!mIsRecognizing.compareAndSet(false, true)) {
            return; // 已在识别中
        }
        try {
            // Drops any earlier dialog and its listener before a new one is made.
            releaseRecognizerDialog();
            mRecognizerDialog = new RecognizerDialog(getActivity(), mInitListener);
            // Offline Mandarin recognition using the bundled resources; the `vad_` values are
            // silence timeouts in milliseconds before speech starts and after it ends.
            mRecognizerDialog.setParameter("engine_type", "local");
            mRecognizerDialog.setParameter("asr_res_path", mResourcePath);
            mRecognizerDialog.setParameter("language", "zh_cn");
            mRecognizerDialog.setParameter("accent", "mandarin");
            mRecognizerDialog.setParameter("vad_bos", "4000");
            mRecognizerDialog.setParameter("vad_eos", "1000");
            mRecognizerDialog.setParameter("asr_ptt", "0");
            mRecognizerDialog.setListener(mRecognizerDialogListener);
            mRecognizerDialog.setParameter("view_tips_plain", "false");
            mRecognizerDialog.show();
            // Looked up after `show()` inside the dialog's window; the view tagged "textlink" has
            // its text emptied when present.
            TextView txt = mRecognizerDialog.getWindow().getDecorView().findViewWithTag("textlink");
            if (txt != null) txt.setText("");
            Toast.makeText(getActivity(), "请开始说话...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Clears the flag so a later tap can try again after a failed start.
            mIsRecognizing.set(false);
            XToastUtils.error("语音识别启动失败：" + e.getMessage());
        }
    }

    // 识别结果回调
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            try {
                // Each partial result is appended; the last one sends the whole text, empties the
                // buffer for the next session and releases the dialog.
                String text = JsonParser.parseIatResult(results.getResultString());
                if (text != null) mResultText.append(text);
                if (isLast) {
                    String resultString = mResultText.toString();
                    postData(resultString);
                    mResultText.setLength(0);
                    releaseRecognizerDialog();
                }
            } catch (Exception e) {
                // A failed parse ends the session by releasing the dialog without sending any
                // text.
                XToastUtils.error("解析识别结果失败：" + e.getMessage());
                releaseRecognizerDialog();
            }
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            // Clears the flag and the collected text so a new session starts from nothing.
            mIsRecognizing.set(false);
            mResultText.setLength(0);
            XToastUtils.error("识别错误：" + error.getPlainDescription(true));
            releaseRecognizerDialog();
        }
    };

    private String getResourcePath() {
        // Joins the common and 16k resource paths with ";" in that order.
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(ResourceUtil.generateResourcePath(getActivity(), ResourceUtil.RESOURCE_TYPE.assets, "iat/common.jet"));
        tempBuffer.append(";");
        tempBuffer.append(ResourceUtil.generateResourcePath(getActivity(), ResourceUtil.RESOURCE_TYPE.assets, "iat/sms_16k.jet"));
        return tempBuffer.toString();
    }

    private void postData(String result) {
        // The flag is cleared in `finally` even if posting throws, so recognition can be started
        // again.
        try {
            EventMsg eventMsg = new EventMsg();
            eventMsg.setMsg("recognizer");
            eventMsg.setData(result);
            EventBus.getDefault().post(eventMsg);
        } finally {
            mIsRecognizing.set(false);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the dialog and drops the text buffer; `onStop` normally has already
        // unregistered, so the bus is checked before unregistering.
        releaseRecognizerDialog();
        if (mResultText != null) {
            mResultText.setLength(0);
            mResultText = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void releaseRecognizerDialog() {
        if (mRecognizerDialog != null) {
            try {
                // The listener is detached before dismissing so no further callbacks reach this
                // fragment; the field is nulled whether or not dismissing throws.
                mRecognizerDialog.setListener(null);
                if (mRecognizerDialog.isShowing()) {
                    mRecognizerDialog.dismiss();
                }
                mRecognizerDialog = null;
            } catch (Exception e) {
                mRecognizerDialog = null;
            } finally {
                mIsRecognizing.set(false);
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        // Returns no title bar, so none is set up for this page.
        return null;
    }
}
