// Stand-in for XUI's VerifyCodeEditText (com.xuexiang:xui, not served): the field a code is typed
// into. The app reads none of its members, so it is a single-line EditText.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerifyCodeEditText extends AppCompatEditText {

    public VerifyCodeEditText(Context context) {
        super(context);
        setSingleLine(true);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
