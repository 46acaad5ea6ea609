/*
 * Lists the user's registered faces in a two-column grid, fetched with the access token from the
 * face endpoint. The list loads in initViews, on pull-to-refresh, on an EventBus EventMsg
 * "register" success while the fragment is started, and after a successful delete. Tapping a face
 * asks for confirmation, then posts dropFace with its id and reloads on code 0. The register tile
 * opens FaceRegisterFragment and is hidden when the list holds exactly five faces.
 */
package com.ellatia.sample.fragment.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ellatia.sample.R;
import com.ellatia.sample.adapter.FaceAdapter;
import com.ellatia.sample.adapter.entity.EventMsg;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.callback.TipCallBack;
import com.ellatia.sample.core.http.entity.Face;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.databinding.FragmentFaceManageBinding;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人脸识别管理
 */
@Page(name = "人脸识别管理")
public class FaceManageFragment extends BaseFragment<FragmentFaceManageBinding>
        implements View.OnClickListener,
        RecyclerViewHolder.OnItemClickListener<Face> {
    /**
     * Created in initViews and needed by initListeners for the item listener, so it must exist
     * before initListeners runs.
     */
    private FaceAdapter mAdapter;

    @Override
    protected FragmentFaceManageBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentFaceManageBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns match the GridLayoutManager span; the 3 dp gap is converted to pixels for
        // the current screen density.
        binding.recyclerView.addItemDecoration(new GridDividerItemDecoration(getContext(), 2, DensityUtils.dp2px(getContext(), 3)));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(mAdapter = new FaceAdapter());
        getData(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the subscriber is registered once per start and
        // events arrive only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(EventMsg msg) {
        //处理逻辑
        if (msg.isSuccess() && msg.getMsg().equals("register")) {
            getData(true);
        }
    }

    /**
     * get the data
     *
     * @param refresh true 刷新
     *                false 加载更多
     */
    protected void getData(boolean refresh) {
        // accessToken(true) sends the access token; the request carries no paging parameters, so
        // refresh only chooses how the result is applied.
        CustomRequest request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).face(), new TipCallBack<List<Face>>() {
            @Override
            public void onSuccess(List<Face> faces) {
                if (refresh) {
                    mAdapter.refresh(faces);
                    binding.refreshLayout.finishRefresh(); // 完成刷新
                    // Only a count of exactly 5 hides the register tile; any other count,
                    // including 0, shows it.
                    if (faces.size() == 5) {
                        binding.rivFaceRegister.setVisibility(View.GONE);
                    } else {
                        binding.rivFaceRegister.setVisibility(View.VISIBLE);
                    }
                    // 切换内容状态
                    if (faces.size() > 0) {
                        binding.llStateful.showContent();
                    } else {
                        binding.llStateful.showEmpty();
                    }
                } else {
                    // In load-more mode an empty result ends paging with the no-more-data state.
                    if (faces.size() > 0) {
                        mAdapter.loadMore(faces);
                        // 完成加载
                        binding.refreshLayout.finishLoadMore();
                    } else {
                        XToastUtils.toast("数据全部加载完毕");
                        binding.refreshLayout.finishLoadMoreWithNoMoreData(); // 设置没有数据
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On error only the refresh indicator is stopped; the list and its content state
                // stay as they were.
                binding.refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle().setLeftText("返回");
    }

    @Override
    protected void initListeners() {
        binding.rivFaceRegister.setOnClickListener(this);
        //条目点击事件
        mAdapter.setOnItemClickListener(this);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The no-more-data state is cleared first, so a list that ended paging can load more
            // again after a refresh.
            binding.refreshLayout.resetNoMoreData(); // 重置没有更多数据的状态
            getData(true);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.riv_face_register) {
            openPage(FaceRegisterFragment.class);
        }
    }

    @Override
    public void onItemClick(View itemView, final Face item, int position) {
        // Deletion runs only from the positive button; the negative button just closes the dialog.
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.icon_warning)
                .title("删除")
                .content("是否删除当前人脸识别！")
                .positiveText(R.string.lab_yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteFace(item.getId());
                    }
                })
                .negativeText(R.string.lab_no)
                .show();
    }

    private void deleteFace(int id) {
        // The loader is dismissed in both the success and the error callback.
        getProgressLoader("删除中....").showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        CustomRequest request = XHttp.custom().accessToken(true);
        // call() hands the subscriber the whole ApiResult, so the result code is checked here
        // rather than by the request layer.
        request.call(request.create(ApiService.IPostService.class).dropFace(HttpUtils.getJsonRequestBody(params)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() {
                    @Override
                    protected void onSuccess(ApiResult response) {
                        getProgressLoader().dismissLoading();
                        // Code 0 means the delete succeeded and the list is reloaded; any other
                        // code shows the server's message and leaves the list as it is.
                        if (response.getCode() == 0) {
                            getData(true);
                        } else {
                            XToastUtils.error(response.getMsg());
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
