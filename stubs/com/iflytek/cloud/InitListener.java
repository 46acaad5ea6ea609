// Stand-in for iFlytek's speech SDK (com.iflytek.cloud, not served; recognition is not rebuilt, a
// plain stand-in): the listener RecognizerDialog reports its engine start to (0 = started).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
