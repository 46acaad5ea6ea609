/*
 * Drives a USB label printer through AutoReplyPrint and lets the user choose a tag paper from a
 * list fetched from the server. On view setup it registers port open, open-failed and closed
 * callbacks, opens the USB port into the shared handle hPrinter, and fetches the paper list
 * silently so a saved choice can be shown on its button. Each button passes hPrinter either to
 * TestFunction or straight to an AutoReplyPrint label call. The chosen paper is stored in MMKV by
 * its val and is found again by matching that val on every fetch. When the view is destroyed the
 * callbacks are removed and the port is closed, which resets the handle to Pointer.NULL.
 */
package com.ellatia.sample.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.callback.TipCallBack;
import com.ellatia.sample.core.http.entity.TagPaper;
import com.ellatia.sample.databinding.FragmentPrintBinding;
import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.TestFunction;
import com.sun.jna.Pointer;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.ArrayList;
import java.util.List;

@Page(name = "打印设置")
public class PrintFragment extends BaseFragment<FragmentPrintBinding> implements SuperTextView.OnSuperTextViewClickListener {

    /**
     * Port handle shared by every printer call; Pointer.NULL means no port is held, and ClosePort
     * relies on that to skip closing.
     */
    private Pointer hPrinter = Pointer.NULL;

    /**
     * MMKV key that holds the chosen paper's val rather than its index, so the choice is still
     * found if the server reorders the list.
     */
    private static final String KEY_TAG_PAPER_VAL = "KEY_TAG_PAPER_VAL";

    /**
     * Last non-empty list from the server; the picker's selection listener indexes into it, so it
     * must stay in the same order as mTagPaperNameList.
     */
    private List<TagPaper> mTagPapers;

    /**
     * Picker labels, rebuilt from mTagPapers in the same order on each successful fetch.
     */
    private List<String> mTagPaperNameList = new ArrayList<>();

    /**
     * Built once, on the first successful fetch, and reused; later fetches only replace its
     * options and selection.
     */
    private OptionsPickerView<String> mTagPaperPicker;

    /**
     * Index into mTagPapers of the current choice; each fetch resets it to 0 unless the stored val
     * matches a paper.
     */
    private int mTagPaperOption = 0;

    @Override
    protected FragmentPrintBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentPrintBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle().setLeftText("返回");
    }

    @Override
    protected void initViews() {
        // Callbacks are added before OpenPort, so events raised while the port opens can reach
        // them.
        AddCallback();

        OpenPort();

        // A silent fetch: it only restores the saved paper title on the button and shows no
        // picker.
        getData(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.btnPrint.setOnSuperTextViewClickListener(this);

        binding.btnEnableLabelMode.setOnSuperTextViewClickListener(this);
        binding.btnCalibrateLabel.setOnSuperTextViewClickListener(this);
        binding.btnFeedLabel.setOnSuperTextViewClickListener(this);

        binding.btnBackPaper.setOnSuperTextViewClickListener(this);
        binding.btnFeedPaper.setOnSuperTextViewClickListener(this);
        binding.btnSelectLabelPaper.setOnSuperTextViewClickListener(this);
    }

    @Override
    public void onClick(SuperTextView view) {
        switch (view.getId()) {
            case R.id.btn_print: {
                // The print test runs on its own thread and catches every Throwable, so a failure
                // inside it is printed instead of ending the app through an uncaught exception.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            TestFunction testFunction = new TestFunction();
                            testFunction.ctx = getActivity();
                            testFunction.Test_Pos_SetPrintSpeed_50(hPrinter);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            }
            // Unlike print, the label commands below run synchronously on the UI thread with the
            // current handle.
            case R.id.btn_enable_label_mode: {
                TestFunction testFunction = new TestFunction();
                testFunction.Test_Label_EnableLabelMode(hPrinter);
                break;
            }
            case R.id.btn_calibrate_label: {
                TestFunction testFunction = new TestFunction();
                testFunction.Test_Label_CalibrateLabel(hPrinter);
                break;
            }
            case R.id.btn_feed_label: {
                TestFunction testFunction = new TestFunction();
                testFunction.Test_Label_FeedLabel(hPrinter);
                break;
            }
            case R.id.btn_back_paper: {
                AutoReplyPrint.INSTANCE.CP_Label_BackPaperToPrintPosition(hPrinter);
                break;
            }
            case R.id.btn_feed_paper: {
                AutoReplyPrint.INSTANCE.CP_Label_FeedPaperToTearPosition(hPrinter);
                break;
            }
            case R.id.btn_select_label_paper: {
                // Refetches on every tap, so the picker always lists what the server returns at
                // that moment.
                getData(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fetches the tag paper list with the access token. showPicker decides only whether the picker
     * is shown on success.
     */
    protected void getData(boolean showPicker) {
        // The request carries the access token; only the success path is handled here, and
        // failures are left to TipCallBack.
        CustomRequest request = XHttp.custom().accessToken(true);
        request.apiCall(
                request.create(ApiService.IGetService.class).rsampleTagPaper(),
                new TipCallBack<List<TagPaper>>() {
                    @Override
                    public void onSuccess(List<TagPaper> response) {
                        showTagPapersPickerView(response, showPicker);
                    }
                });
    }

    /**
     * On a null or empty list it only shows a toast, leaving the previous list, labels and picker
     * as they were.
     */
    private void showTagPapersPickerView(List<TagPaper> tagPapers, boolean showPicker) {
        if (tagPapers == null || tagPapers.isEmpty()) {
            Toast.makeText(getContext(), "未获取到标签纸配置", Toast.LENGTH_SHORT).show();
            return;
        }

        mTagPapers = tagPapers;
        mTagPaperNameList.clear();
        for (TagPaper tagPaper : tagPapers) {
            mTagPaperNameList.add(tagPaper.getTitle());
        }
        // 0 is the default and counts as no saved choice, so the search is skipped. Example:
        // stored val 5 with papers of val 3, 5, 7 gives option 1; with no match the option stays
        // 0.
        int val = MMKVUtils.getInt(KEY_TAG_PAPER_VAL, 0);
        mTagPaperOption = 0;
        if (val != 0) {
            for (int i = 0; i < tagPapers.size(); i++) {
                if (tagPapers.get(i).getVal() == val) {
                    mTagPaperOption = i;
                    break;
                }
            }
        }
        if (mTagPaperPicker == null) {
            // Selecting an entry updates the button title, the current index and the stored val
            // together, so the next fetch restores the same paper.
            mTagPaperPicker = new OptionsPickerBuilder(getContext(), (v, option1, option2, option3) -> {
                        TagPaper tagPaper = mTagPapers.get(option1);
                        binding.btnSelectLabelPaper.setCenterString(tagPaper.getTitle());
                        mTagPaperOption = option1;
                        MMKVUtils.put(KEY_TAG_PAPER_VAL, tagPaper.getVal());
                        return false;
                    })
                    .setTitleText("选择标签纸")
                    .setSelectOptions(mTagPaperOption)
                    .build();
        }
        // Options are replaced before the selection is set, so the index refers to the new list.
        mTagPaperPicker.setPicker(mTagPaperNameList);
        mTagPaperPicker.setSelectOptions(mTagPaperOption);
        // The title is written only when a val was saved; otherwise the button keeps its layout
        // text until the user picks. The range check keeps the index within the current list.
        if (val != 0 && mTagPaperOption >= 0 && mTagPaperOption < mTagPapers.size()) {
            binding.btnSelectLabelPaper.setCenterString(mTagPapers.get(mTagPaperOption).getTitle());
        }
        if (showPicker) {
            mTagPaperPicker.show();
        }
    }

    // Opens the USB printer when there is no valid connection yet
    private void OpenPort() {
        // On the first call hPrinter is Pointer.NULL. A handle that is not a valid connection is
        // closed first, and a new one is opened only if the library no longer reports the port as
        // open.
        if (!AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(hPrinter)) {
            AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter);
            if (!AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
                // The device string and flag are passed as given; the returned handle replaces
                // hPrinter for all later calls.
                hPrinter = AutoReplyPrint.INSTANCE.CP_Port_OpenUsb("VID:0x4B43,PID:0x3830", 0);
            }
        }
    }

    private void AddCallback() {
        // Pointer.NULL is passed as the user data. The same field instances must later be given to
        // RemoveCallback, which is why the listeners are fields.
        AutoReplyPrint.INSTANCE.CP_Port_AddOnPortOpenedEvent(opened_callback, Pointer.NULL);
        AutoReplyPrint.INSTANCE.CP_Port_AddOnPortOpenFailedEvent(openfailed_callback, Pointer.NULL);
        AutoReplyPrint.INSTANCE.CP_Port_AddOnPortClosedEvent(closed_callback, Pointer.NULL);
    }

    private void RemoveCallback() {
        AutoReplyPrint.INSTANCE.CP_Port_RemoveOnPortOpenedEvent(opened_callback);
        AutoReplyPrint.INSTANCE.CP_Port_RemoveOnPortOpenFailedEvent(openfailed_callback);
        AutoReplyPrint.INSTANCE.CP_Port_RemoveOnPortClosedEvent(closed_callback);
    }

    AutoReplyPrint.CP_OnPortOpenedEvent_Callback opened_callback = new AutoReplyPrint.CP_OnPortOpenedEvent_Callback() {
        @Override
        public void CP_OnPortOpenedEvent(Pointer hPrinter, String lpPortName, Pointer lpJobName) {
            // The toast is posted to the UI thread because Toast must be shown from a thread with
            // a Looper.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), "Open Success", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    AutoReplyPrint.CP_OnPortOpenFailedEvent_Callback openfailed_callback = new AutoReplyPrint.CP_OnPortOpenFailedEvent_Callback() {
        @Override
        public void CP_OnPortOpenFailedEvent(Pointer hPrinter, String lpPortName, Pointer lpJobName) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), "Open Failed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    AutoReplyPrint.CP_OnPortClosedEvent_Callback closed_callback = new AutoReplyPrint.CP_OnPortClosedEvent_Callback() {
        @Override
        public void CP_OnPortClosedEvent(Pointer hPrinter, Pointer lpJobName) {
            // A close reported by the library clears the handle on the UI thread, so the ClosePort
            // in onDestroyView then finds Pointer.NULL and does nothing.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ClosePort();
                }
            });
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering stops the library from calling into this fragment once its view is gone;
        // the port opened with the view is closed with it.
        RemoveCallback();
        ClosePort();
        super.onDestroyView();
    }

    private void ClosePort() {
        // The NULL check lets ClosePort run from both the closed event and onDestroyView while
        // closing the port only once.
        if (hPrinter != Pointer.NULL) {
            AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter);
            hPrinter = Pointer.NULL;
        }
    }
}
