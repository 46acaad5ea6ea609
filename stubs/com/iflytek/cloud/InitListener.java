// Stand-in for iFlytek's speech SDK (com.iflytek.cloud, not served). Speech recognition is not
// rebuilt: RecognizerDialog takes typed text in place of the microphone. This is the listener the
// dialog reports its engine start to (0 = started).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
