/*
 * Runs offline Mandarin speech recognition through the iFlytek RecognizerDialog and shows the
 * recognized text on screen. A click on the start button builds a fresh dialog configured with
 * local engine resources from the app's assets. Partial results reach mRecognizerDialogListener,
 * which appends them to mResultText and redraws the whole accumulated text each time. The buffer
 * is cleared after the last piece or on an error, so every session starts from empty. The dialog
 * is dismissed and dropped when the view is destroyed.
 */
package com.ellatia.sample.fragment.other;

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
import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentLatBinding;
import com.ellatia.sample.utils.JsonParser;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "语音识别")
public class LatFragment extends BaseFragment<FragmentLatBinding> implements View.OnClickListener {

    /**
     * At most one dialog is kept; startSpeechRecognition dismisses any earlier one before creating
     * the next.
     */
    private RecognizerDialog mRecognizerDialog;
    /**
     * Collects the parsed pieces of one recognition session; created in initViews and emptied
     * after the last piece or an error.
     */
    private StringBuilder mResultText;

    @Override
    protected FragmentLatBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentLatBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    protected TitleBar initTitle() {
        // Uses the base class title bar with a left text label; relies on super.initTitle()
        // returning a bar.
        return super.initTitle().setLeftText("返回");
    }

    @Override
    protected void initViews() {
        mResultText = new StringBuilder();
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Code 0 means the engine started; any other code is shown to the user in a toast.
            if (code != 0) {
                Toast.makeText(getActivity(), "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Example: pieces "ni" then "hao" with isLast true show "ni" and then "nihao"; the buffer
        // is then emptied, so the text view keeps "nihao" until the next session's first piece
        // replaces it.
        public void onResult(RecognizerResult results, boolean isLast) {
            String result = JsonParser.parseIatResult(results.getResultString());
            mResultText.append(result);
            updateResultText(mResultText.toString());
            if (isLast) {
                mResultText.setLength(0);
            }
        }

        public void onError(SpeechError error) {
            // Clears the partial text so a failed session does not leak into the next one; the
            // text view keeps what it last showed.
            mResultText.setLength(0);
            XToastUtils.error("识别错误：" + error.getPlainDescription(true));
        }
    };

    public void startSpeechRecognition() {
        if (mRecognizerDialog != null) {
            mRecognizerDialog.dismiss();
            mRecognizerDialog = null;
        }
        // A new dialog is bound to the current activity on every click, with mInitListener
        // reporting engine start-up.
        mRecognizerDialog = new RecognizerDialog(getActivity(), mInitListener);
        mRecognizerDialog.setParameter("engine_type", "local");
        // Points the local engine at the two asset resources joined by getResourcePath.
        mRecognizerDialog.setParameter("asr_res_path", getResourcePath());

        mRecognizerDialog.setParameter("language", "zh_cn");
        mRecognizerDialog.setParameter("accent", "mandarin");
        mRecognizerDialog.setParameter("vad_bos", "4000");
        mRecognizerDialog.setParameter("vad_eos", "1000");
        mRecognizerDialog.setParameter("asr_ptt", "0");
        // Results are delivered to mRecognizerDialogListener, which owns the mResultText buffer.
        mRecognizerDialog.setListener(mRecognizerDialogListener);
        mRecognizerDialog.setParameter("view_tips_plain", "false");
        mRecognizerDialog.show();
        // Looked up only after show(), when the dialog window's views exist; the view tagged
        // textlink is expected to be present and is blanked.
        TextView txt = mRecognizerDialog.getWindow().getDecorView().findViewWithTag("textlink");
        txt.setText("");
        Toast.makeText(getActivity(), "请开始说话...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns two asset resource paths joined by a semicolon, common.jet first and sms_16k.jet
     * second.
     */
    private String getResourcePath() {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(ResourceUtil.generateResourcePath(getActivity(), ResourceUtil.RESOURCE_TYPE.assets, "iat/common.jet"));
        tempBuffer.append(";");
        tempBuffer.append(ResourceUtil.generateResourcePath(getActivity(), ResourceUtil.RESOURCE_TYPE.assets, "iat/sms_16k.jet"));
        return tempBuffer.toString();
    }

    private void updateResultText(String text) {
        binding.resultTextView.setText(text);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.startRecognitionButton.setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_recognition_button) {
            startSpeechRecognition();
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView so the dialog does not outlive the view it was shown
        // over.
        releaseRecognizerDialog();
        super.onDestroyView();
    }

    private void releaseRecognizerDialog() {
        if (mRecognizerDialog != null) {

            try {
                // Dismissed at once; when the activity is still running the reference is cleared
                // in a later pass of its decor view's queue, otherwise immediately. Any exception
                // during dismissal also drops the reference.
                mRecognizerDialog.dismiss();

                if (getActivity() != null && !getActivity().isFinishing()) {

                    getActivity().getWindow().getDecorView().post(() -> {

                        if (mRecognizerDialog != null) {

                            mRecognizerDialog = null;
                        }
                    });
                } else {
                    mRecognizerDialog = null;
                }
            } catch (Exception e) {
                mRecognizerDialog = null;
            }
        }
    }
}
