/*
 * A face-login page that shows a camera preview and logs in from a captured photo. On resume the
 * preview starts and an automatic capture is scheduled after 3 s. A capture takes a picture,
 * rotates the bytes 90 degrees and uploads them to an OSS bucket, then posts the resulting URL to
 * the face-login API. A successful login hands the token to TokenUtils, closes the page and starts
 * MainActivity. A failed login schedules another capture 2 s later, up to MAX_RETRY times, then
 * shows the manual button; retryCount, isAutoRecognizing and pendingCapture are shared by the
 * resume, pause and login-error paths.
 */
package com.ellatia.sample.fragment.other;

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
import com.ellatia.sample.activity.MainActivity;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.entity.LoginSuccess;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.databinding.FragmentFaceLoginBinding;
import com.ellatia.sample.utils.FaceOSSUploadUtil;
import com.ellatia.sample.utils.PreviewCamera;
import com.ellatia.sample.utils.TokenUtils;
import com.ellatia.sample.utils.Utils;
import com.xuexiang.xaop.annotation.MainThread;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

@Page(name = "人脸识别登录", anim = CoreAnim.none)
public class FaceLoginFragment extends BaseFragment<FragmentFaceLoginBinding> implements View.OnClickListener {
    /**
     * the index of camera
     */
    private static final int CAMERA_ID = 1;
    /**
     * width */
    private static final int CAMERA_WIDTH = 640;
    /**
     * height */
    private static final int CAMERA_HEIGHT = 480;

    /**
     * Request code passed with the camera permission request made in start().
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x00000012;

    /**
     * Created in initCamera during initViews; start() and stop() open and release its camera on
     * every resume and pause, and takePhoto captures through getCamera().
     */
    PreviewCamera previewCamera;

    // 重试计数和自动识别状态
    private int retryCount = 0;
    /**
     * With 3, one round makes at most four login attempts: the first capture plus retries while
     * retryCount goes 1, 2, 3, after which the check 3 < 3 fails and the round ends.
     */
    private static final int MAX_RETRY = 3;  // 最大重试次数
    /**
     * Set when onResume schedules a round and cleared on login success, on final failure and in
     * onPause, so a resume never schedules a second round while one is running.
     */
    private boolean isAutoRecognizing = false;
    /**
     * The capture waiting to run (first automatic or retry), removed on pause.
     */
    private Runnable pendingCapture;

    @Override
    protected FragmentFaceLoginBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentFaceLoginBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Called before any capture can run, because uploadFile reads
        // FaceOSSUploadUtil.getOssCfg().
        FaceOSSUploadUtil.postOssCfg();
        initCamera();
    }

    private void initCamera() {
        if (!hasCamera(getContext())) {
            // The dialog's OK button pops this page.
            DisplayError(R.string.error_camera);
        }
        previewCamera = new PreviewCamera();
    }

    public boolean hasCamera(Context context) {
        // PackageManager.FEATURE_CAMERA reports a camera facing away from the screen.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void DisplayError(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Error");
        builder.setMessage(messageId);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                popToBack();
            }
        });
        builder.show();
    }

    /**
     * Uploads only when the config's is_show equals 1. Otherwise nothing is sent, the loader shown
     * by takePhoto is dismissed and the failure shown. Keys are prefixed "log/".
     */
    private void uploadFile(byte[] data) {
        if (FaceOSSUploadUtil.getOssCfg().getIs_show()==1){
            // Kept final so the callbacks below can build the public URL from the same key.
            final String objectKey = "log/"+FaceOSSUploadUtil.getObjectKey();
            PutObjectRequest put = new PutObjectRequest(FaceOSSUploadUtil.getOssCfg().getBucket(), objectKey, data);
            FaceOSSUploadUtil.getOSSClient(getContext()).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Any status other than 200 is routed to onFailure with null exceptions, so it
                    // ends with the same loader dismissal and toast.
                    if (result.getStatusCode() == 200) {
                        final String imageUrl = "https://" + FaceOSSUploadUtil.getOssCfg().getBucket() + "." + FaceOSSUploadUtil.getOssCfg().getEndpoint() + "/" + objectKey;
                        Activity activity = getActivity();
                        if (activity == null) {
                            return; // the page was left during the upload
                        }
                        // Switched to the UI thread because the login chain it starts dismisses
                        // the loader and changes views.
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
                    Activity activity = getActivity();
                    if (activity == null) {
                        return; // the page was left during the upload
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An upload failure schedules no retry, since only login errors retry;
                            // isAutoRecognizing stays set until the next pause.
                            getProgressLoader().dismissLoading();
                            XToastUtils.error("未上传成功~", Toast.LENGTH_LONG);
                        }
                    });
                }
            });
        } else {
            getProgressLoader().dismissLoading();
            XToastUtils.error("未上传成功~", Toast.LENGTH_LONG);
        }
    }


    @MainThread
    private void updatePhoto(String imageUrl) {
        // Blank URLs are dropped, and then no login is sent.
        if (!StringUtils.isEmptyTrim(imageUrl)) {
            loginFace(imageUrl);
        }
    }

    private void loginFace(String imageUrl) {
        // The request body is the JSON object {"image_url": url}.
        Map<String,Object> param = new HashMap<>();
        param.put("image_url",imageUrl);
        CustomRequest request = XHttp.custom();
         request.apiCall(request.create(ApiService.IPostService.class).faceLogin(HttpUtils.getJsonRequestBody(param))).subscribeWith(new TipRequestSubscriber<LoginSuccess>() {
             @Override
             protected void onSuccess(LoginSuccess loginSuccess) {
                 getProgressLoader().dismissLoading();
                 // Clearing both fields resets the round before the page closes.
                 retryCount = 0;
                 isAutoRecognizing = false;
                 onLoginSuccess(loginSuccess.getAccess_token());
             }

             @Override
             public void onError(ApiException e) {
                 super.onError(e);
                 XToastUtils.error(e);
                 // The loader shown by takePhoto is dismissed before any retry, and the retry's
                 // takePhoto shows it again.
                 getProgressLoader().dismissLoading();
                 // Without this check a retry could be posted after onPause has already removed
                 // pendingCapture, and it would then capture with a released camera.
                 if (!isResumed()) {
                     return; // paused or left meanwhile: a resume starts a new round
                 }
                 if (retryCount < MAX_RETRY) {
                     retryCount++;
                     // Stored in pendingCapture so onPause can remove it; it is posted on the
                     // texture view's message queue.
                     binding.textureView.postDelayed(pendingCapture = new Runnable() {
                         @Override
                         public void run() {
                             takePhoto();
                         }
                     }, 2000);
                 } else {
                     XToastUtils.error("识别失败，请重试");
                     // Final failure shows the manual button, and retryCount is reset, so a manual
                     // tap that fails starts a fresh set of up to three automatic retries.
                     binding.sbTakePhoto.setVisibility(View.VISIBLE);
                     retryCount = 0;
                     isAutoRecognizing = false;
                 }
             }
         });
    }

    private void onLoginSuccess(String token) {
        // Only when handleLoginSuccess returns true does the page close and MainActivity start.
        if (TokenUtils.handleLoginSuccess(token)) {
            popToBack();
            ActivityUtils.startActivity(MainActivity.class);
        }
    }

    @MainThread
    private void takePhoto() {
        // Shown before the asynchronous capture; it is dismissed by the upload failure paths or by
        // the login callbacks.
        getProgressLoader("识别中...").showLoading();
        previewCamera.getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // 重新启动预览
                camera.startPreview();

                // 先旋转图片
                byte[] rotatedData = Utils.rotateImageBytes(data, 90);

                // 上传旋转后的图片
                uploadFile(rotatedData);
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
        // Both the icon and the text back controls pop the page.
        switch (v.getId()) {
            case R.id.sb_take_photo:
                takePhoto();
                break;
            case R.id.iv_back:
            case R.id.tv_back:
                popToBack();
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on every resume, because onPause releases it.
        start();
        if (!isAutoRecognizing) {
            isAutoRecognizing = true;
            // Stored in pendingCapture so a pause within the 3 s delay cancels the capture.
            binding.textureView.postDelayed(pendingCapture = new Runnable() {
                @Override
                public void run() {
                    // Each automatic round starts with a zero retry count.
                    retryCount = 0;
                    takePhoto();
                }
            }, 3000);       // 延迟3秒开始第一次识别
        }
    }

    @Override
    public void onPause() {
        // The camera is released before the superclass pause, and a capture still waiting is
        // removed. Clearing the flag lets the next resume schedule a new automatic round.
        binding.textureView.removeCallbacks(pendingCapture);
        stop();
        super.onPause();
        isAutoRecognizing = false;
    }

    private void start() {
        // Runtime permission checks exist only from API 23 (M); earlier versions grant the camera
        // permission at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                // 权限还没有授予，申请相机权限
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
            }
        }
        // The preview is not mirrored and is rotated 270 degrees; camera index CAMERA_ID is opened
        // at 640x480 into the texture view.
        previewCamera.setMirror(false);
        previewCamera.setRotate(270);
        previewCamera.startCamera(binding.textureView, CAMERA_ID, CAMERA_WIDTH, CAMERA_HEIGHT, null);
    }

    private void stop() {
        // Called from onPause before super.onPause, so the camera is released first.
        previewCamera.stopCamera();
    }
}
