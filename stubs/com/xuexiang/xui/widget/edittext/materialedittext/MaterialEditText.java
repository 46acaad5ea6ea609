// Stand-in for XUI's MaterialEditText (com.xuexiang:xui, not served): an EditText whose validate()
// refuses an empty field and shows why on the field (the message comes from app:met_errorMessage,
// declared in res/values/attrs_xui.xml), and whose getEditValue() gives the text typed.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ellatia.sample.R;

public class MaterialEditText extends AppCompatEditText {

    private static final String DEFAULT_ERROR_MESSAGE = "不能为空";

    private CharSequence mErrorMessage = DEFAULT_ERROR_MESSAGE;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        CharSequence message = a.getText(R.styleable.MaterialEditText_met_errorMessage);
        if (!TextUtils.isEmpty(message)) {
            mErrorMessage = message;
        }
        a.recycle();
    }

    /** True when the field holds text; otherwise shows the error message on the field. */
    public boolean validate() {
        if (TextUtils.isEmpty(getText())) {
            setError(mErrorMessage);
            return false;
        }
        setError(null);
        return true;
    }

    public String getEditValue() {
        return getText() == null ? "" : getText().toString();
    }
}
