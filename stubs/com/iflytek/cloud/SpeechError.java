// Stand-in for iFlytek's speech SDK (com.iflytek.cloud, not served; recognition is not rebuilt, a
// plain stand-in): the error RecognizerDialog reports for an empty entry.
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /** The description, with the error code appended when asked for. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "（错误码:" + errorCode + "）" : description;
    }
}
