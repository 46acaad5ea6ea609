// Stand-in for iFlytek's speech SDK (com.iflytek.cloud, not served; recognition is not rebuilt, a
// plain stand-in): RecognizerDialog delivers typed text through this listener as a dictation result.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
