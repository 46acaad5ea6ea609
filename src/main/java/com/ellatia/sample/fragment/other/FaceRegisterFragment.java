/*
 * Shows a live camera preview, takes a still when the take-photo button is pressed, rotates it 90
 * degrees, uploads it to OSS object storage under a "reg/" key, and then submits the resulting
 * image URL to the regFace API. Control runs from takePhoto to onPictureTaken, then uploadFile,
 * then the OSS callback, then updatePhoto on the UI thread, and finally registerFace. One progress
 * loader is shown at the click, and each step changes its message until a success or failure
 * branch dismisses it. The previewCamera created in initViews is started in onResume and stopped
 * in onPause. A successful registration posts an EventMsg "register" on the EventBus and closes
 * the page.
 */
package com.ellatia.sample.fragment.other;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ellatia.sample.R;
import com.ellatia.sample.adapter.entity.EventMsg;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.databinding.FragmentFaceRegisterBinding;
import com.ellatia.sample.utils.FaceOSSUploadUtil;
import com.ellatia.sample.utils.PreviewCamera;
import com.ellatia.sample.utils.Utils;
import com.xuexiang.xaop.annotation.MainThread;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;
import com.xuexiang.xutil.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸识别 注册
 */
@Page(anim = CoreAnim.none, name = "人脸识别注册")
public class FaceRegisterFragment extends BaseFragment<FragmentFaceRegisterBinding> implements View.OnClickListener {
    /**
     * Request code passed with the camera permission request in start().
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x12;
    /**
     * Camera index and preview size handed unchanged to PreviewCamera.startCamera in start().
     */
    private static final int CAMERA_ID = 1;
    private static final int CAMERA_WIDTH = 640;
    private static final int CAMERA_HEIGHT = 480;

    /**
     * Created in initCamera during initViews; start, stop and takePhoto dereference it without a
     * null check, so they rely on initViews having run first.
     */
    PreviewCamera previewCamera;

    @Override
    protected FragmentFaceRegisterBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentFaceRegisterBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Runs once per view setup, before the camera is prepared; uploadFile later reads
        // getOssCfg() and only uploads when its getIs_show() is 1.
        FaceOSSUploadUtil.postOssCfg();
        initCamera();
    }

    /**
     * 初始化相机设备
     */
    private void initCamera() {
        // With no camera feature reported, an error dialog whose OK button leaves the page is
        // shown, but execution continues and previewCamera is still created below.
        if (!hasCamera(getContext())) {
            DisplayError(R.string.error_camera);
        }
        previewCamera = new PreviewCamera();
    }

    /**
     * @param context
     * @return 判断设备是否有摄像头
     */
    public boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Alert titled "Error" with the given string resource as message; its only button pops this
     * page off the stack.
     */
    private void DisplayError(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Error");
        builder.setMessage(messageId);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popToBack();
            }
        });
        builder.show();
    }

    /**
     * Reuses the loader already showing from the click and only changes its text. When
     * getIs_show() is anything other than 1, nothing is uploaded and the same failure toast as a
     * failed upload appears. The URL built on success is the https scheme followed by bucket, a
     * dot, endpoint, a slash and the key, so bucket b, endpoint e and key reg/x give b.e/reg/x
     * after the scheme.
     */
    private void uploadFile(byte[] bytes) {
        getProgressLoader().updateMessage("上传中...");
        if (FaceOSSUploadUtil.getOssCfg().getIs_show() == 1) {
            // Kept final because the success callback needs the same key to build the image URL.
            final String key = "reg/" + FaceOSSUploadUtil.getObjectKey();
            PutObjectRequest put = new PutObjectRequest(FaceOSSUploadUtil.getOssCfg().getBucket(), key, bytes);
            // Both callbacks post their UI work through runOnUiThread, so they do not assume they
            // run on the main thread.
            FaceOSSUploadUtil.getOSSClient(getContext()).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Any status other than 200 is routed through onFailure with null exceptions,
                    // so the user gets the same toast as for a transport error.
                    if (result.getStatusCode() == 200) {
                        final String imageUrl = "https://" + FaceOSSUploadUtil.getOssCfg().getBucket()
                                + "." + FaceOSSUploadUtil.getOssCfg().getEndpoint() + "/" + key;
                        // getActivity() is null once the fragment is detached; the result is then
                        // dropped without touching views.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return; // the page was left during the upload
                        }
                        // updatePhoto loads an image into a view and is marked @MainThread, hence
                        // the hop to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imageUrl.length() > 0) {
                                    updatePhoto(imageUrl);
                                }
                            }
                        });
                    } else {
                        onFailure(request, null, null);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Same detached-fragment guard as in onSuccess; without it runOnUiThread would
                    // be called on null.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return; // the page was left during the upload
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismisses the loader shown at the click so the user can try again.
                            getProgressLoader().dismissLoading();
                            XToastUtils.error("未上传成功~", Toast.LENGTH_LONG);
                        }
                    });
                }
            });
        } else {
            // Upload switched off by the configuration: the loader is closed and the failure toast
            // shown right away.
            getProgressLoader().dismissLoading();
            XToastUtils.error("未上传成功~", Toast.LENGTH_LONG);
        }
    }

    /**
     * Loads the uploaded image into ivPhoto with full disk caching, a default placeholder and a
     * 200 x 100 dp target size, then submits the same URL for registration; a blank URL skips
     * both.
     */
    @MainThread
    private void updatePhoto(String url) {
        if (!StringUtils.isEmptyTrim(url)) {
            LoadOption options = LoadOption.of(DiskCacheStrategyEnum.ALL)
                    .setPlaceholder(ResUtils.getDrawable(R.drawable.xui_ic_default_img))
                    .setSize(DensityUtils.dp2px(200), DensityUtils.dp2px(100));
            ImageLoader.get().loadImage(binding.ivPhoto, url, options);
            registerFace(url);
        }
    }

    /**
     * Sends a JSON body with the single field url to regFace, with the access token attached.
     * Result code 0 posts the "register" event for other listeners and closes the page; any other
     * code shows the server's message and leaves the page open for another capture. Transport or
     * API errors pass through TipRequestSubscriber's own onError before the toast and dismissal.
     */
    private void registerFace(String imgUrl){
        getProgressLoader().updateMessage("提交中....");
        Map<String, String> params = new HashMap<>();
        params.put("url", imgUrl);

        CustomRequest request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).regFace(HttpUtils.getJsonRequestBody(params))).subscribeWith(new TipRequestSubscriber<ApiResult>() {
            @Override
            protected void onSuccess(ApiResult result) {
                getProgressLoader().dismissLoading();
                if(result.getCode()== 0){
                    EventMsg msg = new EventMsg();
                    msg.setMsg("register");
                    // Posted before popToBack so subscribers learn of the registration while this
                    // page is still closing.
                    EventBus.getDefault().post(msg);
                    popToBack();
                }else{
                    XToastUtils.error(result.getMsg());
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

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.sbTakePhoto.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.tvBack.setOnClickListener(this);
    }
    @SingleClick
    @Override
    public void onClick(View v) {
        // Both back controls share the same branch and simply pop the page.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                popToBack();
                break;
            case R.id.sb_take_photo:
                //提交抓拍图片
                getProgressLoader("处理中...").showLoading();
                takePhoto();
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto(){
        getProgressLoader("处理中....").showLoading();
        // Only the third callback, which receives the JPEG data, is set; shutter and raw callbacks
        // are null.
        previewCamera.getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // The camera stops its preview after a capture, so the live view is restarted here
                // before the slower rotate and upload work.
                camera.startPreview();
                // The captured bytes are turned 90 degrees before upload; the preview settings in
                // start() do not alter these bytes.
                bytes = Utils.rotateImageBytes(bytes, 90);
                uploadFile(bytes);
            }
        });
    }
    @Override
    public void onResume() {
        // The camera is opened on every resume and released on every pause, pairing with stop()
        // below.
        super.onResume();
        start();
    }

    @Override
    public void onPause() {
        // Released before super.onPause so the camera is closed while the fragment is still in its
        // resumed state.
        stop();
        super.onPause();
    }

    /**
     * 请求相机权限并开启预览
     */
    private void start() {
        // From Android 6 on, the camera permission is requested at runtime when missing; the
        // preview start below runs in the same call either way.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
            }
        }
        // Preview is not mirrored and is rotated 270 degrees, then drawn into textureView with
        // camera 1 at 640 x 480 and a null final argument.
        previewCamera.setMirror(false);
        previewCamera.setRotate(270);
        previewCamera.startCamera(binding.textureView, CAMERA_ID, CAMERA_WIDTH, CAMERA_HEIGHT,null);
    }
    private void stop() {
        previewCamera.stopCamera();
    }
}
