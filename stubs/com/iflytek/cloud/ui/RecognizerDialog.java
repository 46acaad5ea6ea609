// Stand-in for iFlytek's RecognizerDialog (com.iflytek.cloud, not served). Speech recognition is
// not rebuilt: the dialog shows a text field standing in for the microphone (and the TextView
// tagged "textlink" that the pages clear). Its button delivers the typed words to the listener as
// one iFlytek dictation result (JSON ws[].cw[].w, marked last); an empty entry gives a SpeechError.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {

    /** iFlytek's code for "no speech heard". */
    private static final int ERROR_NO_SPEECH = 10118;

    private final Map<String, String> parameters = new HashMap<>();
    private final EditText input;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView textLink = new TextView(context);
        textLink.setTag("textlink");
        textLink.setText("语音听写");
        layout.addView(textLink);

        input = new EditText(context);
        input.setTag("speech_input");
        input.setHint("说的话（代替麦克风）");
        layout.addView(input);

        Button done = new Button(context);
        done.setTag("speech_done");
        done.setText("说完了");
        done.setOnClickListener(v -> deliver());
        layout.addView(done);

        setContentView(layout);
        // The engine reports its start once the caller has finished setting up.
        new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(0));
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** Null detaches the listener: nothing is delivered afterwards. */
    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        input.setText("");
        super.show();
    }

    private void deliver() {
        RecognizerDialogListener target = listener;
        String words = input.getText().toString().trim();
        if (target != null) {
            if (words.isEmpty()) {
                target.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            } else {
                target.onResult(new RecognizerResult(toDictationJson(words)), true);
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /** One ws entry per word (words split at spaces), each with its single candidate. */
    private static String toDictationJson(String words) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : words.split("\\s+")) {
                JSONObject candidate = new JSONObject().put("sc", 0).put("w", word);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(candidate)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
