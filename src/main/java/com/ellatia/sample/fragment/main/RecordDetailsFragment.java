/*
 * Detail page for one sample record, chosen by the int "id" argument. initViews reads that id and
 * getData fetches the record with an access-token request. setViewData then fills the fixed fields
 * plus three optional sections: the recipe, its per-product gram amounts and the outbound
 * products, whose rows are inflated at runtime. Both title-bar actions open the same confirmation
 * dialog, and its positive button calls deleteRecord. On result code 0, deleteRecord posts a
 * DeleteRecordEvent carrying the id and pops back.
 */
package com.ellatia.sample.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ellatia.sample.R;
import com.ellatia.sample.adapter.entity.DeleteRecordEvent;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.callback.TipCallBack;
import com.ellatia.sample.core.http.entity.ReservedDetails;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.databinding.FragmentRecordDetailsBinding;
import com.ellatia.sample.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

@Page(name = "留样详情")
public class RecordDetailsFragment extends BaseFragment<FragmentRecordDetailsBinding> {
    // 记录详情id
    private int recordId;

    @Override
    protected FragmentRecordDetailsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentRecordDetailsBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        // The base title bar gets an icon action and a text action. Both call showDeleteDialog, so
        // either one leads to the same confirmation.
        TitleBar titleBar = super.initTitle();
        titleBar.setLeftText("返回");
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_delete_white) {
            @SingleClick
            @Override
            public void performAction(View view) {
                showDeleteDialog();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("删除") {
            @SingleClick
            @Override
            public void performAction(View view) {
                showDeleteDialog();
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        // Throws a NullPointerException if the page is opened without arguments. A Bundle that
        // lacks "id" gives 0 from getInt instead.
        Objects.requireNonNull(arguments);
        recordId = arguments.getInt("id");
        // recordId is kept in the field because the delete dialog reads it later, after this
        // method has returned.
        getData(recordId);
    }

    protected void getData(int id) {
        // The loader is dismissed in onSuccess and onError below.
        getProgressLoader("加载中...").showLoading();
        // accessToken(true) marks the request to carry the access token. The id is sent as a
        // string value, so 42 goes out as "42".
        CustomRequest request = XHttp.custom().accessToken(true);
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        request.apiCall(request.create(ApiService.IGetService.class).getResample(map), new TipCallBack<ReservedDetails>() {
            @Override
            public void onSuccess(ReservedDetails response) {
                getProgressLoader().dismissLoading();
                setViewData(response);
            }

            @Override
            public void onError(ApiException e) {
                // super.onError keeps TipCallBack's own error handling before the loader closes.
                // No view data is set on failure, so the fields keep whatever the layout shows.
                super.onError(e);
                getProgressLoader().dismissLoading();
            }
        });
    }

    private void setViewData(ReservedDetails response) {
        // An empty canteen text is shown as "全部" instead of a blank cell.
        binding.stvCanteensTxt.setRightString(StringUtils.isEmpty(response.getCanteens_txt()) ? "全部" : response.getCanteens_txt());
        binding.stvEntityName.setRightString(response.getEntity_name());
        binding.stvRecipeName.setRightString(response.getRecipe_name());
        binding.stvEatUseTxt.setRightString(response.getEat_use_txt());
        binding.stvWeight.setRightString(response.getWeight());
        binding.stvReservedActer.setRightString(response.getReserved_acter());
        binding.stvDestroyActer.setRightString(response.getDestroy_acter());
        binding.stvReservedDateTime.setRightString(response.getReserved_date_time());
        binding.stvDestroyDateTime.setRightString(response.getDestroy_date_time());
        binding.stvCreateTime.setRightString(response.getCreate_time());
        // Only the first entry of the image list is loaded and made previewable. An empty list or
        // an empty first URL leaves the view as it is.
        if (!response.getImages().isEmpty()) {
            String url = response.getImages().get(0);
            if (!StringUtils.isEmpty(url)) {
                // This load option is used for all three kinds of image in this class: full disk
                // caching, the default placeholder while loading, and a 200×100 dp target
                // converted to pixels for the screen density.
                LoadOption option = LoadOption.of(DiskCacheStrategyEnum.ALL)
                        .setPlaceholder(ResUtils.getDrawable(R.drawable.xui_ic_default_img))
                        .setSize(DensityUtils.dp2px(200), DensityUtils.dp2px(100));
                ImageLoader.get().loadImage(binding.ivImage, url, option);
                // The listener captures this url, so the preview opens the same image that was
                // loaded into the view.
                binding.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.previewPicture(RecordDetailsFragment.this, url, binding.ivImage);
                    }
                });
            }
        }
        // The recipe section is shown only when a recipe is present. Nothing in this method hides
        // it again.
        if (ObjectUtils.isNotEmpty(response.getRecipe())) {
            binding.xlCp.setVisibility(View.VISIBLE);
            binding.stvUseName.setRightString(response.getRecipe().getName());
            binding.stvCateName.setRightString(response.getRecipe().getCate_name());
            binding.stvDoMethod.setRightString(response.getRecipe().getDo_method());
            binding.stvFeature.setRightString(response.getRecipe().getFeature());
            if (!response.getRecipe().getPicture().isEmpty()) {
                String url = response.getRecipe().getPicture();
                if (!StringUtils.isEmpty(url)) {
                    LoadOption option = LoadOption.of(DiskCacheStrategyEnum.ALL)
                            .setPlaceholder(ResUtils.getDrawable(R.drawable.xui_ic_default_img))
                            .setSize(DensityUtils.dp2px(200), DensityUtils.dp2px(100));
                    // Same loading and tap-to-preview behaviour as the first record image, applied
                    // to the recipe picture.
                    ImageLoader.get().loadImage(binding.ivPicture, url, option);
                    binding.ivPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.previewPicture(RecordDetailsFragment.this, url, binding.ivPicture);
                        }
                    });
                }
            }
        }
        ViewGroup llProductContainer = binding.llScContainer;
        // Clearing first stops rows from doubling if setViewData runs more than once.
        llProductContainer.removeAllViews();
        // Each level is null-checked, so a missing recipe, a missing product list or an empty list
        // leaves the section alone.
        if (response.getRecipe() != null && response.getRecipe().getProduct() != null && !response.getRecipe().getProduct().isEmpty()) {
            binding.xlSc.setVisibility(View.VISIBLE);
            for (ReservedDetails.RecipeDTO.ProductDTO product : response.getRecipe().getProduct()) {
                // attachToRoot is false so the row gets the container's layout params without
                // being attached yet; addView below attaches it.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_product, llProductContainer, false);

                SuperTextView stvName = itemView.findViewById(R.id.stv_product_name);
                stvName.setRightString(product.getProduct_name());

                SuperTextView stvChild = itemView.findViewById(R.id.stv_child_num);
                // Each amount gets the gram suffix 克; for example, child_num 120 shows as 120克.
                stvChild.setRightString(product.getChild_num() + "克");

                SuperTextView stvPrimary = itemView.findViewById(R.id.stv_primary_num);
                stvPrimary.setRightString(product.getPrimary_num() + "克");

                SuperTextView stvJunior = itemView.findViewById(R.id.stv_junior_num);
                stvJunior.setRightString(product.getJunior_num() + "克");

                SuperTextView stvAdult = itemView.findViewById(R.id.stv_adult_num);
                stvAdult.setRightString(product.getAdult_num() + "克");

                llProductContainer.addView(itemView);
            }
        }

        ViewGroup llOrder = binding.llCkContainer;
        // Cleared for the same reason as the product container, so repeated calls do not duplicate
        // rows.
        llOrder.removeAllViews();
        if (response.getOut_product() != null && !response.getOut_product().isEmpty()) {
            binding.xlCk.setVisibility(View.VISIBLE);
            for (ReservedDetails.OutProductDTO outProduct : response.getOut_product()) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_out_product, llOrder, false);

                SuperTextView stvName = itemView.findViewById(R.id.stv_order_product_name);
                stvName.setRightString(outProduct.getProduct_name());

                SuperTextView stvMerchant = itemView.findViewById(R.id.stv_merchant_name);
                stvMerchant.setRightString(outProduct.getMerchant_name());

                SuperTextView stvCode = itemView.findViewById(R.id.stv_order_code);
                stvCode.setRightString(outProduct.getOrder_code());

                SuperTextView stvNum = itemView.findViewById(R.id.stv_num);
                // Quantity and unit are joined with no separator; num 5 and unit kg show as 5kg.
                stvNum.setRightString(outProduct.getNum() + outProduct.getUnit());

                SuperTextView stvCateName = itemView.findViewById(R.id.stv_order_cate_name);
                stvCateName.setRightString(outProduct.getCate_name());

                SuperTextView stvProducedDate = itemView.findViewById(R.id.stv_produced_date);
                stvProducedDate.setRightString(outProduct.getProduced_date());

                SuperTextView stvBatchNum = itemView.findViewById(R.id.stv_batch_num);
                stvBatchNum.setRightString(outProduct.getBatch_num());

                SuperTextView stvExpireDate = itemView.findViewById(R.id.stv_expire_date);
                stvExpireDate.setRightString(outProduct.getExpire_date());

                // 加载图片
                String url = outProduct.getPicture();
                RadiusImageView imageView = itemView.findViewById(R.id.iv_out_picture);
                // An empty URL sets the default drawable and attaches no preview listener.
                if (!StringUtils.isEmpty(url)) {
                    LoadOption option = LoadOption.of(DiskCacheStrategyEnum.ALL)
                            .setPlaceholder(ResUtils.getDrawable(R.drawable.xui_ic_default_img))
                            .setSize(DensityUtils.dp2px(200), DensityUtils.dp2px(100));
                    ImageLoader.get().loadImage(imageView, url, option);
                    imageView.setOnClickListener(view -> {
                        // 预览图片
                        Utils.previewPicture(RecordDetailsFragment.this, url, imageView);
                    });
                } else {
                    imageView.setImageResource(R.drawable.xui_ic_default_img);
                }
                llOrder.addView(itemView);
            }
        }

    }

    private void showDeleteDialog() {
        // Confirmation dialog. Only the positive button has a callback, and it triggers
        // deleteRecord; the negative button does nothing else.
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.icon_warning)
                .title("删除")
                .content("是否删除该留样记录？")
                .positiveText(R.string.lab_yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Uses the recordId field set in initViews.
                        deleteRecord(recordId);
                    }
                })
                .negativeText(R.string.lab_no)
                .show();
    }

    private void deleteRecord(int id) {
        getProgressLoader("删除中...").showLoading();
        Map<String, Object> params = new HashMap<>();
        // The id is sent as a string inside a JSON body, for example {"id":"42"}.
        params.put("id", id + "");
        CustomRequest request = XHttp.custom().accessToken(true);
        // Unlike getData, this uses call with a raw ApiResult subscriber, so the result code has
        // to be checked by hand below.
        request.call(request.create(ApiService.IPostService.class).deleteReservedSample(HttpUtils.getJsonRequestBody(params)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() {

                    @Override
                    protected void onSuccess(ApiResult apiResult) {
                        getProgressLoader().dismissLoading();
                        // Code 0 counts as success. Any other code shows the server's message,
                        // keeps the page open and posts no event.
                        if (apiResult.getCode() == 0) {
                            XToastUtils.success("删除成功");
                            // The event carries the deleted id so EventBus subscribers can drop
                            // the matching record. It is posted before popToBack leaves this page.
                            EventBus.getDefault().post(new DeleteRecordEvent(id));
                            popToBack();
                        } else {
                            XToastUtils.error(apiResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // An error toast is shown on top of the parent subscriber's handling, and
                        // then the loader is dismissed.
                        super.onError(e);
                        XToastUtils.error(e);
                        getProgressLoader().dismissLoading();
                    }
                });


    }
}
