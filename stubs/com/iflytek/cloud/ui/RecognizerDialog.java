// Stand-in for iFlytek's RecognizerDialog (com.iflytek.cloud, not served; recognition is not rebuilt,
// a plain stand-in): a text field stands in for the microphone (see the constructor).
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

public class RecognizerDialog extends Dialog {

    /** iFlytek's code for "no speech heard". */
    private static final int ERROR_NO_SPEECH = 10118;

    private final EditText input;
    private RecognizerDialogListener listener;

    /**
     * Shows the TextView tagged "textlink" (which the pages clear), the field tagged "speech_input"
     * and the button tagged "speech_done", which delivers the typed words as dictation results, one
     * a word, then the last one, empty as the engine sends it with punctuation off (asr_ptt 0, which
     * every page sets), or a SpeechError when nothing was typed.
     */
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

    /** The engine's settings: there is no engine here to take them. */
    public void setParameter(String key, String value) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    private void deliver() {
        String words = input.getText().toString().trim();
        if (words.isEmpty()) {
            listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
        } else {
            String[] pieces = words.split("\\s+");
            for (int i = 0; i <= pieces.length; i++) {
                // All results are delivered together inside the click handler, before the dialog
                // closes, rather than as an engine recognizes speech.
                listener.onResult(new RecognizerResult(toDictationJson(i, i < pieces.length ? pieces[i] : "")), i == pieces.length);
            }
        }
        dismiss();
    }

    /** The result numbered index (from 0): one ws entry, the word as its single candidate. */
    private static String toDictationJson(int index, String word) {
        try {
            JSONObject candidate = new JSONObject().put("sc", 0).put("w", word);
            JSONArray ws = new JSONArray().put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(candidate)));
            return new JSONObject().put("sn", index + 1).put("ls", word.isEmpty()).put("bg", 0).put("ed", 0)
                    .put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
