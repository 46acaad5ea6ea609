/*
 * Records one food sample from entry to printed label. The user fills in the dish name, the person
 * who keeps the sample and the person who destroys it, by typing, by picking a past dish name from
 * a popup, or by speech. The user then puts the dish on the scale, whose readings stream into the
 * weight text. On submit the form is checked, a photo is taken and, when enabled, uploaded to
 * object storage, and the record is posted. The returned id is used to fetch a label image, which
 * is printed over USB; on success an event is posted and the page closes. The scale, printer,
 * camera check and search database are set up on background threads, while recordAdd, imageUrlList
 * and the recognition flag carry state between the steps and their callbacks.
 */
package com.ellatia.sample.fragment.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.caysn.autoreplyprint.AutoReplyPrint;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.torlafen.QHJNIScale;
import com.torlafen.data.QHADCallback;
import com.torlafen.data.WeightV2;
import com.ellatia.sample.MyApp;
import com.ellatia.sample.R;
import com.ellatia.sample.adapter.entity.PrintStatusEvent;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.db.entity.SearchRecord;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.entity.Cfg;
import com.ellatia.sample.core.http.entity.RecordAdd;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.databinding.FragmentReserveSampleBinding;
import com.ellatia.sample.utils.ImageByteConverter;
import com.ellatia.sample.utils.JsonParser;
import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.OSSUploadUtil;
import com.ellatia.sample.utils.PreviewCamera;
import com.ellatia.sample.utils.PrintBitmapUtils;
import com.ellatia.sample.utils.UsbPermissionHelper;
import com.sun.jna.Pointer;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xormlite.ReservedDataBaseRepository;
import com.xuexiang.xormlite.db.DBService;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.display.DensityUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements QHADCallback so the scale can push readings into onWeightUpdate, and
 * View.OnClickListener for the zero, force-zero, tare and submit buttons.
 */
@Page(name = "菜品留样")
public class ReserveSampleDetailsFragment extends BaseFragment<FragmentReserveSampleBinding> implements View.OnClickListener, QHADCallback {

    // 存储键值常量
    private static final String KEY_RESERVED_ACTER = "KEY_RESERVED_ACTER"; // 留样人员
    /**
     * Saved after each successful submit and restored into its field by setOperator, like the
     * sample-keeper key above it.
     */
    private static final String KEY_DESTROY_ACTER = "KEY_DESTROY_ACTER";   // 销毁人员
    /**
     * Only read, in printTag, where it defaults to 1 when nothing is stored.
     */
    private static final String KEY_TAG_PAPER_VAL = "KEY_TAG_PAPER_VAL";  // 打印纸类型

    // 相机相关常量
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18; // 相机权限请求码
    /**
     * Together with the width and height below, passed to previewCamera.startCamera each time the
     * fragment resumes.
     */
    private static final int CAMERA_ID = 0; // 相机ID
    private static final int CAMERA_WIDTH = 1920; // 相机宽度
    private static final int CAMERA_HEIGHT = 1080; // 相机高度

    // 进入页面传递过来的参数
    private int eat_use; // 餐号
    /**
     * Zero means the dish name was not supplied by the caller; only then is the submitted name
     * stored in the search history.
     */
    private int recipe_id; // id
    /**
     * Used only in the PrintStatusEvent posted after a successful print.
     */
    private int pageId; // pageId
    /**
     * Set in initSpinner from the app's common settings and compared on submit with the integer
     * gram reading.
     */
    private int minWeight; // 最小留样菜品重量（g）

    /**
     * Created on a background thread by initScaleAsync, which also registers this fragment for its
     * weight callbacks.
     */
    private QHJNIScale mScale; // 电子秤
    /**
     * Pointer.NULL means no open handle: openPortAsync stores the handle it opens, and ClosePort
     * closes it and resets it to NULL.
     */
    private Pointer hPrinter = Pointer.NULL; // 打印机设备引用
    /**
     * Started in onResume and stopped in onPause; takePhoto also takes its Camera from here.
     */
    private PreviewCamera previewCamera = new PreviewCamera(); // 自定义相机工具类
    /**
     * Created in initPostData, which must run before initBundle writes recipe_id here; the spinner
     * listeners and the submit handler fill in the rest, and submitRecord sends it as JSON.
     */
    private RecordAdd recordAdd; // 留样记录实体
    /**
     * Cleared at the start of each upload; one upload adds at most one URL, either the uploaded
     * image or the fixed fallback image.
     */
    private List imageUrlList; // 留样图片地址集合
    /**
     * Filled in the same order as the canteen spinner, so a spinner position is also an index into
     * this list.
     */
    private List<Cfg.CanteensListDTO> canteensList; // 餐厅列表
    /**
     * Assigned on a background thread in initDBServiceAsync; read by selectAllRecord and insert.
     */
    private DBService<SearchRecord> mDBService; // 数据库服务
    /**
     * Backing list of the dish-name popup; it is only cleared and refilled on the main thread, in
     * selectAllRecord.
     */
    List<AdapterItem> listItems; // 列表数据
    private XUISimplePopup mListPopup; // 搜索记录弹出层
    /**
     * Bound to the main looper so delayed searches, popup display and the selection-flag reset run
     * on the UI thread; onDestroyView drops everything still pending on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()); // 线程消息队列
    /**
     * Holds the last scheduled search, so a new keystroke can cancel it before it runs.
     */
    private Runnable searchRunnable; // 搜索回调任务
    /**
     * Set to true for 500 ms after a popup item is picked, so that the text change from setText
     * neither starts a search nor refills the list.
     */
    private boolean isUserSelected = false; // 是否选中了某项记录

    /**
     * Created in initUsbPermission and consulted before printing; its receiver is unregistered in
     * onDestroyView.
     */
    private UsbPermissionHelper usbPermissionHelper;

    /**
     * Gathers the partial speech results until the last one arrives; it is emptied after each
     * recognition and set to null in onDestroyView.
     */
    private StringBuilder mResultText;
    // 讯飞语音识别对话框
    private RecognizerDialog mRecognizerDialog;
    // 识别资源路径
    private String mResourcePath;
    // 当前语音识别类型
    private int type;

    @Override
    protected FragmentReserveSampleBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentReserveSampleBinding.inflate(inflater, container, attachToRoot);
    }

    /**
     * The order matters: initPostData creates recordAdd before initBundle writes to it, and
     * initBundle sets eat_use before initSpinner uses it as the meal spinner's position.
     */
    @Override
    protected void initViews() {
        initPostData();//初始化提交数据
        initBundle();//初始化传递参数
        // This call and the next two return at once; the camera check, printer open and scale
        // setup each run on their own thread.
        initCameraAsync(); //初始化照相机
        openPortAsync();//初始化打印机
        initScaleAsync();//初始化电子秤
        initSpinner();//初始化餐别和餐厅
        setOperator();//初始化留样人和销毁人员
        initUsbPermission();
        initListPopup();
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Starts loading the search-history database off the main thread as soon as the arguments
        // are set up.
        initDBServiceAsync();
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setLeftText("返回");
        return titleBar;
    }

    /**
     * 获取资源路径
     * @return 资源路径字符串
     */
    private String getResourcePath() {
        // Joins the two asset resource paths with ";" into the single string passed as
        // asr_res_path; it is computed once in initPostData.
        return new StringBuffer()
                .append(ResourceUtil.generateResourcePath(getActivity(), ResourceUtil.RESOURCE_TYPE.assets, "iat/common.jet"))
                .append(";")
                .append(ResourceUtil.generateResourcePath(getActivity(), ResourceUtil.RESOURCE_TYPE.assets, "iat/sms_16k.jet"))
                .toString();
    }


    // 初始化语音识别监听器
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A code of zero means the recognizer started; any other code is shown to the user in
            // a toast.
            if (code != 0) {
                Toast.makeText(getActivity(), "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 识别结果监听器
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            try {
                String text = JsonParser.parseIatResult(results.getResultString());

                // 只有在text不为空时才追加
                if (text != null && !text.isEmpty()) {
                    mResultText.append(text);
                }

                // 如果是最后一个结果，立即处理并清理资源
                if (isLast) {
                    // On the last piece the whole text goes to the field chosen by type, then the
                    // buffer is emptied and the dialog is released.
                    String finalText = mResultText.toString();
                    // 在回调完成后立即处理数据
                    setData(finalText);
                    // 清空StringBuilder
                    mResultText.setLength(0);
                    // 回调完成就直接销毁语音识别
                    releaseRecognizerDialog();
                }

            } catch (Exception e) {
                XToastUtils.error("解析识别结果失败：" + e.getMessage());
                // Releasing the dialog also resets mIsRecognizing, so the next tap on a speech
                // icon can start a new recognition.
                releaseRecognizerDialog();
            }
        }

        @Override
        public void onError(SpeechError error) {
            // 识别出错时重置状态
            mIsRecognizing.set(false);
            mResultText.setLength(0);
            XToastUtils.error("识别错误：" + error.getPlainDescription(true));
            releaseRecognizerDialog();
        }
    };

    // 防止重复启动的标志
    private AtomicBoolean mIsRecognizing = new AtomicBoolean(false);

    /**
     * compareAndSet lets only one caller past this point until the flag is cleared by setData,
     * onError, releaseRecognizerDialog or a failed start.
     */
    public void startSpeechRecognition(int type) {
        // 防止重复启动
        if (!mIsRecognizing.compareAndSet(false, true)) {
            return;
        }

        // Stored for setData, which maps 1 to the dish name, 2 to the sample keeper and 3 to the
        // destroyer.
        this.type = type;

        // Any earlier dialog is released first, so only one dialog and one listener exist at a
        // time.
        try {
            // 在启动前先释放之前的资源
            releaseRecognizerDialog();

            // 创建识别对话框
            mRecognizerDialog = new RecognizerDialog(getActivity(), mInitListener);

            // 设置语音识别参数
            mRecognizerDialog.setParameter("engine_type", "local");
            // Points the local engine at the two resource files joined by getResourcePath.
            mRecognizerDialog.setParameter("asr_res_path", mResourcePath);

            mRecognizerDialog.setParameter("language", "zh_cn");  // 中文
            mRecognizerDialog.setParameter("accent", "mandarin");  // 普通话

            mRecognizerDialog.setParameter("vad_bos", "4000");  // 静音超时
            mRecognizerDialog.setParameter("vad_eos", "1000");  // 尾端静音
            mRecognizerDialog.setParameter("asr_ptt", "0");  // 标点符号

            // 设置识别结果监听器
            mRecognizerDialog.setListener(mRecognizerDialogListener);

            // 设置对话框显示文本
            mRecognizerDialog.setParameter("view_tips_plain", "false");  // 取消识别提示文字

            // 显示对话框
            mRecognizerDialog.show();

            // 隐藏内置提示文字
            TextView txt = mRecognizerDialog.getWindow().getDecorView().findViewWithTag("textlink");
            // The tagged view may be absent, so its text is only cleared when it is found.
            if (txt != null) {
                txt.setText("");
            }

            Toast.makeText(getActivity(), "请开始说话...", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Clearing the flag on a failed start keeps later taps on the speech icons from being
            // ignored.
            mIsRecognizing.set(false);
            XToastUtils.error("语音识别启动失败：" + e.getMessage());
        }
    }

    /**
     * 设置识别结果到对应的EditText
     */
    private void setData(String text) {
        // The finally block clears the recognition flag even if setText throws; a type other than
        // 1, 2 or 3 writes to no field.
        try {
            switch (type) {
                case 1:
                    // 设置菜品名称
                    binding.stvRecipeName.getCenterEditText().setText(text);
                    break;
                case 2:
                    // 设置留样人
                    binding.stvReservedActer.getCenterEditText().setText(text);
                    break;
                case 3:
                    // 设置销毁人
                    binding.stvDestroyActer.getCenterEditText().setText(text);
                    break;
            }
        } finally {
            // 语音识别完成后重置识别状态
            mIsRecognizing.set(false);
        }
    }

    /**
     * 释放语音识别对话框资源
     */
    private void releaseRecognizerDialog() {
        // The listener is detached before dismissing, so a late result or error cannot reach this
        // fragment; the reference is dropped on both the normal and the exception path.
        if (mRecognizerDialog != null) {
            try {
                // 先设置监听器为null
                mRecognizerDialog.setListener(null);

                // 如果对话框仍在显示，则关闭它
                if (mRecognizerDialog.isShowing()) {
                    mRecognizerDialog.dismiss();
                }

                mRecognizerDialog = null;
            } catch (Exception e) {
                // 忽略异常
                mRecognizerDialog = null;
            } finally {
                mIsRecognizing.set(false);
            }
        }

        // 确保识别状态重置
        mIsRecognizing.set(false);
    }

    /**
     * Builds the 170 dp dish-name popup. Picking an item writes its title into the dish field,
     * raises isUserSelected and closes the popup, so the resulting text change does not search
     * again; the flag drops after 500 ms.
     */
    private void initListPopup() {
        listItems = new ArrayList<>();
        mListPopup = new XUISimplePopup<>(getContext(), listItems)
                .create(DensityUtils.dip2px(getContext(), 170), (adapter, item, position) -> {
                    // 直接设置文本
                    binding.stvRecipeName.getCenterEditText().setText(item.getTitle().toString());
                    isUserSelected = true;
                    mListPopup.dismiss();
                    // 500ms后重置选中标记
                    handler.postDelayed(() -> isUserSelected = false, 500);
                }).setHasDivider(true);

        // 设置 PopupWindow不抢占焦点
        PopupWindow popupWindow = mListPopup.getPopupWindow();
        // Being non-focusable keeps the focus and the soft keyboard on the dish field while the
        // popup is open.
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED); // 弹层不需要输入法
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING); // 软键盘弹出时不调整弹层
    }

    private void initBundle() {
        // Reads "used", "id", "pageId" and "name", with 0 or "" as defaults. A non-blank name
        // fills the dish field and locks it; otherwise the speech icon is shown.
        Bundle bundle = getArguments();
        eat_use = bundle.getInt("used", 0);
        recipe_id = bundle.getInt("id", 0);
        pageId = bundle.getInt("pageId", 0);
        recordAdd.setRecipe_id(recipe_id);
        String containsName = bundle.getString("name", "");
        if (!StringUtils.isEmptyTrim(containsName)) {
            binding.stvRecipeName.setCenterEditString(containsName);
            binding.stvRecipeName.getCenterEditText().setEnabled(false);
        } else {
            //如果名称为空，即显示图标
            binding.stvRecipeName.setRightIcon(R.drawable.yy);
        }
    }


    private void setOperator() {
        // Restores the names saved after the last successful submit; they are empty strings until
        // the first one.
        String reserved_acter = MMKVUtils.getString(KEY_RESERVED_ACTER, "");
        String destroy_acter = MMKVUtils.getString(KEY_DESTROY_ACTER, "");
        binding.stvReservedActer.setCenterEditString(reserved_acter);
        binding.stvDestroyActer.setCenterEditString(destroy_acter);
    }

    /**
     * Creates the record, the URL list, the popup list, the speech resource path and the result
     * buffer before any other init step uses them.
     */
    private void initPostData() {
        recordAdd = new RecordAdd();
        imageUrlList = new ArrayList<>();
        listItems = new ArrayList<>();

        // 初始化讯飞语音识别资源 - 在初始化时获取，避免每次启动时重复计算
        mResourcePath = getResourcePath();

        // 初始化识别结果缓冲区
        mResultText = new StringBuilder();
    }

    private void initSpinner() {
        // Reads the app-wide config; the canteen row is shown only when the config has at least
        // one canteen.
        MyApp mApp = (MyApp) getActivity().getApplication();
        Cfg mcfg = mApp.mcfg;
        minWeight = mApp.mCommon.getMin_weight();
        if (mcfg.getCanteens_list() != null && mcfg.getCanteens_list().size() > 0) {
            //展示餐厅
            binding.llCanteens.setVisibility(View.VISIBLE);
        } else {
            binding.llCanteens.setVisibility(View.GONE);
        }
        //加载餐别
        String[] select_meal = ResUtils.getStringArray(getContext(), R.array.select_meal);
        WidgetUtils.initSpinnerStyle(binding.spinnerMeal);
        ArrayAdapter<String> adapter_spinner = new ArrayAdapter<>(binding.spinnerMeal.getContext(), R.layout.spinner_selected_item, R.id.spinner_item, select_meal);
        adapter_spinner.setDropDownViewResource(R.layout.spinner_drop_down_item);
        binding.spinnerMeal.setAdapter(adapter_spinner);
        // eat_use from the arguments is used directly as the meal spinner position; the meal
        // listener then maps that position to the value sent to the server.
        binding.spinnerMeal.setSelection(eat_use);
        //加载餐厅
        canteensList = mcfg.getCanteens_list();
        String[] canteens = new String[canteensList.size()];
        // Titles are copied in list order, so spinner position i refers to canteensList.get(i).
        for (int i = 0; i < canteensList.size(); i++) {
            canteens[i] = canteensList.get(i).getTitle();
        }

        WidgetUtils.initSpinnerStyle(binding.spinnerCanteens);
        ArrayAdapter<String> adapter_spinner_canteens = new ArrayAdapter<>(binding.spinnerCanteens.getContext(), R.layout.spinner_selected_item, R.id.spinner_item, canteens);
        adapter_spinner_canteens.setDropDownViewResource(R.layout.spinner_drop_down_item);
        binding.spinnerCanteens.setAdapter(adapter_spinner_canteens);
        // Selecting position 0 lets the canteen listener set canteens_id from the first canteen.
        binding.spinnerCanteens.setSelection(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The spinner styling is applied again because the configuration change can reset it.
        super.onConfigurationChanged(newConfig);
        //重新设置下拉框样式
        WidgetUtils.initSpinnerStyle(binding.spinnerCanteens);
        WidgetUtils.initSpinnerStyle(binding.spinnerMeal);
    }

    /**
     * 初始化电子秤
     */
    private void initScaleAsync() {
        // Opens the scale on a background thread and registers this fragment, so later readings
        // arrive in onWeightUpdate.
        new Thread(() -> {
            mScale = QHJNIScale.Companion.getScale("ttyS4", 9600);
            mScale.setCallback(this);
        }).start();
    }

    private void initCameraAsync() {
        // Only checks for the camera feature; when it is missing, an error dialog is shown on the
        // UI thread, and its OK button leaves the page.
        new Thread(() -> {
            if (!hasCamera(getContext())) {
                getActivity().runOnUiThread(() -> DisplayError(R.string.error_camera));
            }
        }).start();
    }

    private void DisplayError(int resourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Error");
        builder.setMessage(resourceId);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                popToBack();
            }
        });
        builder.show();
    }

    /**
     * 判断是否存在摄像头
     */
    public boolean hasCamera(Context context) {
        // Reports whether the device declares PackageManager.FEATURE_CAMERA; it does not open a
        // camera.
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    protected void initListeners() {
        // Each speech icon starts recognition with its own type (1 dish name, 2 sample keeper, 3
        // destroyer), which decides the field that receives the text.
        super.initListeners();
        binding.btnSubmit.setOnClickListener(this);
        binding.btnZero.setOnClickListener(this);
        binding.btnForceZero.setOnClickListener(this);
        binding.btnTare.setOnClickListener(this);

        binding.stvRecipeName.getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用语音识别，设置语音输出框
                startSpeechRecognition(1);
            }
        });
        binding.stvReservedActer.getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用语音识别，设置语音输出框
                startSpeechRecognition(2);
            }
        });
        binding.stvDestroyActer.getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用语音识别，设置语音输出框
                startSpeechRecognition(3);

            }
        });
        binding.spinnerCanteens.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A canteen id of 0 is sent as an empty string; any other id is sent as its
                // decimal text, for example 7 becomes "7".
                if (canteensList.get(position).getId() == 0) {
                    recordAdd.setCanteens_id("");
                } else {
                    recordAdd.setCanteens_id(canteensList.get(position).getId() + "");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spinnerMeal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("TAG", "onItemSelected: " + position);
                // Maps the spinner position to the meal value sent to the server: 0 gives -1,
                // which submit rejects as no meal chosen; 1, 2 and 3 give 0, 1 and 2; 4 gives 5.
                if (position == 4) {
                    recordAdd.setEat_use(5);
                } else {
                    recordAdd.setEat_use(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        EditText editText = binding.stvRecipeName.getCenterEditText();
        // 监听 EditText 的焦点变化
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // The popup is shown after a 50 ms delay; showPopupIfFocused still checks the focus
            // when it finally runs.
            if (hasFocus) {
                // 获取焦点时显示弹层
                handler.postDelayed(() -> showPopupIfFocused(), 50);
            } else {
                // 失去焦点时关闭弹层
                if (mListPopup.isShowing()) {
                    mListPopup.dismiss();
                }
            }
        });
        // 监听 EditText 的文本变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 清除上一个任务
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                searchRunnable = () -> selectAllRecord(s.toString());
                handler.postDelayed(searchRunnable, 300); // 300ms 延迟

                // 弹出 PopupWindow
                showPopupIfFocused();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * 如果 editText 有焦点，则显示 PopupWindow
     */
    private void showPopupIfFocused() {
        // Posted callbacks can run after the view is gone, so a detached fragment or a cleared
        // binding ends the call.
        if (getActivity() == null || binding == null) {
            return;
        }
        EditText editText = binding.stvRecipeName.getCenterEditText();
        if (editText == null) {
            return;
        }

        // The popup is only shown while the dish field has focus and is not already showing, so
        // repeated calls do not stack it.
        if (editText.hasFocus() && !mListPopup.isShowing()) {
            mListPopup.showUp(editText);
        }
    }


    /**
     * 初始化打印机
     */
    private void openPortAsync() {
        new Thread(() -> {
            // If the stored handle is not a valid connection, it is closed and the USB printer
            // port is opened, and the new handle replaces it; on the first run the handle is
            // Pointer.NULL.
            if (!AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(hPrinter)) {
                AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter);
                if (!AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter))
                    hPrinter = AutoReplyPrint.INSTANCE.CP_Port_OpenUsb("VID:0x4B43,PID:0x3538", 0);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera preview lives only between onResume and onPause, so it is reopened after
        // every return to this page.
        start();
    }

    @Override
    public void onPause() {
        stop();
        super.onPause();
    }

    private void start() {
        // Set runtime permission in android 6+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission request only starts the system prompt; the camera start below runs in
            // the same call without waiting for the answer.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
            }
        }
        // The preview is mirrored with no rotation before it is started on textureView1.
        previewCamera.setMirror(true);
        previewCamera.setRotate(0);
        previewCamera.startCamera(binding.textureView1, CAMERA_ID, CAMERA_WIDTH, CAMERA_HEIGHT, null);
    }

    private void stop() {
        previewCamera.stopCamera();
    }

    @Override
    public void onDestroyView() {
        // Releases, in order, speech, pending main-thread tasks, the printer handle, the scale,
        // the print utility's port and the USB receiver, and only then the base view.
        releaseRecognizerDialog();
        
        // 清理识别结果缓冲区
        if (mResultText != null) {
            mResultText.setLength(0);
            mResultText = null;
        }
        
        // Dropping every pending callback keeps delayed searches, popup display and the
        // selection-flag reset from touching the destroyed view.
        handler.removeCallbacksAndMessages(null);
        ClosePort();
        mScale.deleteScale();
        PrintBitmapUtils.closePrinterPort(); // 释放打印机资源
        
        // 清理USB权限辅助类
        if (usbPermissionHelper != null) {
            usbPermissionHelper.unregisterReceiver();
        }
        
        super.onDestroyView();
    }

    /**
     * 关闭打印机连接
     */
    private void ClosePort() {
        // The handle is closed only once: it is reset to Pointer.NULL right after closing, so a
        // second call does nothing.
        if (hPrinter != Pointer.NULL) {
            AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter);
            hPrinter = Pointer.NULL;
        }
    }

    /**
     * The SingleClick aspect filters out quick repeated clicks, so one tap on submit starts one
     * photo-and-upload chain.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zero://置零
                mScale.zero();
                break;
            case R.id.btn_force_zero://强制置零
                mScale.forceZero();
                break;
            case R.id.btn_tare://去皮
                mScale.tare();
                break;
            case R.id.btn_submit:
                //非空校验值
                if (StringUtils.isEmptyTrim(binding.stvRecipeName.getCenterEditText().getText().toString())) {
                    XToastUtils.error("请输入菜品名称");
                    return;
                }
                if (StringUtils.isEmptyTrim(binding.stvReservedActer.getCenterEditText().getText().toString())) {
                    XToastUtils.error("请输入留样人员");
                    return;
                }
                if (StringUtils.isEmptyTrim(binding.stvDestroyActer.getCenterEditText().getText().toString())) {
                    XToastUtils.error("请输入销毁人员");
                    return;
                }

                // The weight text is the integer grams written by onWeightUpdate. With minWeight
                // 50, a reading of 0 asks for a dish on the scale, 30 is rejected, and 50 passes.
                if (StringUtils.toInt(binding.tvWeight.getText().toString()) <= 0) {
                    XToastUtils.error("请放留样菜品到秤上");
                    return;
                }
                if (StringUtils.toInt(binding.tvWeight.getText().toString()) < minWeight) {
                    XToastUtils.error("留样菜品净重必须大于" + minWeight + "g");
                    return;
                }
                //校验餐别
                if (recordAdd.getEat_use() == -1) {
                    XToastUtils.error("请选择选择餐别");
                    return;
                }

                //是否编辑
                recordAdd.setIs_edit(1);
                recordAdd.setRecipe_name(binding.stvRecipeName.getCenterEditText().getText().toString());
                recordAdd.setReserved_acter(binding.stvReservedActer.getCenterEditText().getText().toString());
                recordAdd.setDestroy_acter(binding.stvDestroyActer.getCenterEditText().getText().toString());
                // The sample time is now, in the yyyyMMddHHmmss pattern; the destroy time comes
                // from nDaysAfterToday with 2 days.
                recordAdd.setReserved_date_time(DateUtils.getNowString(DateUtils.yyyyMMddHHmmss.get()));
                recordAdd.setDestroy_date_time(DateUtils.nDaysAfterToday(2, true));
                recordAdd.setWeight(binding.tvWeight.getText().toString());


                //调用照相机
                takePhoto();
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The loader shown here has its message updated at each later step and is dismissed on
        // every error path and before printing.
        getProgressLoader("处理中....").showLoading();
        //调用照相机
        previewCamera.getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The preview stops after a picture is taken, so it is restarted before the JPEG
                // bytes are handed on for upload.
                camera.startPreview();
                //上传图片
                uploadFile(data);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param data 二进制图片
     */
    private void uploadFile(byte[] data) {
        // The list is cleared so the record carries only this photo; when upload is off, the
        // record is submitted with an empty image list.
        getProgressLoader().updateMessage("上传中...");
        imageUrlList.clear();
        // 开启OSS上传时上传图片
        if (OSSUploadUtil.getOssCfg().getIs_show() == 1) {
            String objectKey = OSSUploadUtil.getObjectKey();
            PutObjectRequest put = new PutObjectRequest(OSSUploadUtil.getOssCfg().getBucket(), objectKey, data);
            OSSUploadUtil.getOSSClient(getContext()).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (result.getStatusCode() == 200) {
                        String imageUrl = "https://" + OSSUploadUtil.getOssCfg().getBucket() + "." + OSSUploadUtil.getOssCfg().getEndpoint() + "/" + objectKey;
                        //上传成功后添加图片有关信息
                        if (imageUrl.length() > 0) {
                            imageUrlList.add(imageUrl);
                        }
                        // The upload callback does not run on the UI thread, so the image display
                        // and the submit are posted to it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updatePhoto(imageUrl);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //上传失败，也允许提交到后台
                            XToastUtils.error("您的网络太慢了，图标未上传成功~", Toast.LENGTH_LONG);
                            // A failed upload still lets the record be submitted, with the fixed
                            // fallback image in place of the photo.
                            imageUrlList.add("https://oss.example/no_image.png");
                            updatePhoto("https://oss.example/no_image.png");
                        }
                    });
                }
            });
        } else {
            submitRecord();
        }
    }

    private void updatePhoto(String imageUrl) {
        // A blank URL neither loads an image nor submits; otherwise the photo is shown at 200×100
        // dp and the record is sent.
        if (!StringUtils.isEmptyTrim(imageUrl)) {
            LoadOption loadOption = LoadOption.of(DiskCacheStrategyEnum.ALL)
                    .setPlaceholder(ResUtils.getDrawable(R.drawable.xui_ic_default_img)) // 占位图
                    .setSize(com.xuexiang.xui.utils.DensityUtils.dp2px(200f), com.xuexiang.xui.utils.DensityUtils.dp2px(100f)); // 设置加载图片大小
            ImageLoader.get().loadImage(binding.ivPhoto, imageUrl, loadOption);
            //提交留样记录
            submitRecord();
        }
    }

    /**
     * 提交留样记录
     */
    private void submitRecord() {
        // Attaches the image list and posts the record as JSON. Code 0 stores the dish name in the
        // history when recipe_id is 0, saves both names for next time and prints the label for the
        // returned id; any other code shows the server message.
        getProgressLoader().updateMessage("提交中....");
        recordAdd.setImages(imageUrlList);
        CustomRequest request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).reservedSampleAdd(HttpUtils.getJsonRequestBody(recordAdd)
        )).subscribeWith(new TipRequestSubscriber<ApiResult>() {
            @Override
            protected void onSuccess(ApiResult apiResult) {
                if (apiResult.getCode() == 0) {
                    //如果是手动输入菜品名称，则保存，否者不保存
                    if (recipe_id == 0) {
                        insert(recordAdd.getRecipe_name());
                    }
                    //设置默认值
                    MMKVUtils.put(KEY_RESERVED_ACTER, recordAdd.getReserved_acter());
                    MMKVUtils.put(KEY_DESTROY_ACTER, recordAdd.getDestroy_acter());
                    printTag(convertToLong(apiResult.getData()));
                } else {
                    XToastUtils.error(apiResult.getMsg());
                    getProgressLoader().dismissLoading();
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

    /**
     * null gives null, and a Number is truncated, so 12.9 gives 12. Other values are parsed from
     * their text, so "34" gives 34, while "34.0" or "abc" throw IllegalArgumentException.
     */
    public static Long convertToLong(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        try {
            return Long.parseLong(obj.toString());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("无法将 " + obj + " 转换为 Long", e);
        }
    }

    /**
     * 获取留样标签
     *
     * @param id 留样记录id
     */
    private void printTag(Long id) {
        getProgressLoader().updateMessage("打印中....");
        // Asks the server for the label of record id, with the stored paper type; the response
        // data is taken as the label image URL.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("paper_type", MMKVUtils.getInt(KEY_TAG_PAPER_VAL, 1));
        CustomRequest request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).printTag(HttpUtils.getJsonRequestBody(params)
        )).subscribeWith(new TipRequestSubscriber<ApiResult>() {
            @Override
            protected void onSuccess(ApiResult apiResult) {
                if (apiResult.getCode() == 0) {
                    printBitmap(String.valueOf(apiResult.getData()));
                } else {
                    XToastUtils.error(apiResult.getMsg());
                    getProgressLoader().dismissLoading();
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

    /**
     * 打印留样标签
     *
     * @param imgUrl 标签图片地址
     */
    public void printBitmap(String imgUrl) {

        // 检查USB权限
        if (usbPermissionHelper != null && !usbPermissionHelper.hasUsbPermission()) {
            // Without USB permission, printing waits for the helper: a granted permission
            // continues with the label, while a denied permission or a missing device dismisses
            // the loader and shows an error. With no helper the check is skipped.
            usbPermissionHelper.requestUsbPermission(new UsbPermissionHelper.UsbPermissionCallback() {
                @Override
                public void onPermissionGranted(UsbDevice device) {
                    // 权限获取成功后继续打印流程
                    startPrintProcess(imgUrl);
                }

                @Override
                public void onPermissionDenied(UsbDevice device) {
                    getActivity().runOnUiThread(() -> {
                        getProgressLoader().dismissLoading();
                        XToastUtils.error("USB权限被拒绝，无法打印");
                    });
                }

                @Override
                public void onDeviceNotFound() {
                    getActivity().runOnUiThread(() -> {
                        getProgressLoader().dismissLoading();
                        XToastUtils.error("未找到打印机设备，请检查连接");
                    });
                }
            });
        } else {
            // 权限已授予，直接继续打印流程
            startPrintProcess(imgUrl);
        }
    }

    /**
     * 开始打印流程
     *
     * @param imgUrl 图片URL
     */
    private void startPrintProcess(String imgUrl) {
        // 异步加载网络图片
        ImageByteConverter.convertNetworkImageToBytes(getActivity(), imgUrl, new ImageByteConverter.ImageByteCallback()
        {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // 在主线程中执行打印操作
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getProgressLoader().dismissLoading();
                        boolean result = PrintBitmapUtils.printBitmap(bitmap, getActivity());

                        if (result) {
                            // 发送打印成功事件
                            EventBus.getDefault().post(new PrintStatusEvent(recipe_id, pageId, eat_use, true));
                            XToastUtils.success("留样打印成功");
                            // 关闭当前页面
                            popToBack();
                        } else {
                            XToastUtils.error("打印失败，请检查打印机连接");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // 在主线程中显示错误信息
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getProgressLoader().dismissLoading();
                        XToastUtils.error("图片转换失败: " + e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void onWeightUpdate(WeightV2 weightV2, boolean isStable, boolean isOverload, boolean isZero) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    // Weight and tare are shown in grams, with the digits below a gram cut
                    // off: "0.1259" becomes 125. The submit checks parse this text back, so
                    // tvWeight must stay a plain integer string.
                    binding.tvWeight.setText(BigDecimal.valueOf(StringUtils.toDouble(weightV2.getWeight())).movePointRight(3).intValue() + "");
                    binding.tvTare.setText("皮重：" + BigDecimal.valueOf(StringUtils.toDouble(weightV2.getTare())).movePointRight(3).intValue() + "g");
                }
                weightV2.recycle();
            }
        });
    }

    @Override
    public void onCalibrationSwitchEvent() {
    }

    private void initUsbPermission() {
        // Needs an attached activity, which is why it runs from initViews.
        usbPermissionHelper = new UsbPermissionHelper(getActivity());
    }

    //异步初始化数据库
    private void initDBServiceAsync() {
        new Thread(() -> {
            // The database is looked up once for SearchRecord; searches and inserts that run later
            // use this instance.
            mDBService = ReservedDataBaseRepository.getInstance().getDataBase(SearchRecord.class);
        }).start();
    }

    //异步查询搜索记录
    private void selectAllRecord(String content) {
        // Returns at once while a popup pick is being applied, so the pick's own setText does not
        // search again.
        if (isUserSelected) {
            return; // 避免重复更新列表
        }

        new Thread(() -> {
            List<AdapterItem> newItems = new ArrayList<>();
            try {
                // Matches the typed text against the content column. A SQL failure leaves an empty
                // list, which still replaces the popup items.
                List<SearchRecord> matchingRecords = mDBService.indistinctQueryForColumn("content", content);
                for (SearchRecord item : matchingRecords) {
                    newItems.add(new AdapterItem(item.getContent()));
                }
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            handler.post(() -> {
                // The flag is checked again because the user may have picked an item while the
                // query was running.
                if (isUserSelected) return;
                listItems.clear();
                listItems.addAll(newItems);
                mListPopup.getAdapter().setData(listItems);
                showPopupIfFocused();
            });
        }).start();
    }

    //不存在时插入新的搜索记录
    private void insert(String content) {
        try {
            // Inserts the name only when no record has the same content, so repeated submits of
            // one dish name add a single history entry; SQL errors are printed and ignored.
            SearchRecord mSearchRecord = mDBService.queryForColumnFirst("content", content);
            if (mSearchRecord == null) {
                mSearchRecord = new SearchRecord().setContent(content);
                mDBService.insert(mSearchRecord);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
