// Stand-in for XUI's MaterialEditText (com.xuexiang:xui, not served): validate() refuses an empty
// field, showing app:met_errorMessage (res/values/attrs_xui.xml) on it; getEditValue() gives the text.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ellatia.sample.R;

public class MaterialEditText extends AppCompatEditText {

    private CharSequence mErrorMessage;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        mErrorMessage = a.getText(R.styleable.MaterialEditText_met_errorMessage);
        a.recycle();
    }

    /** True when the field holds text; otherwise shows the error message on the field. */
    public boolean validate() {
        boolean valid = !TextUtils.isEmpty(getText());
        setError(valid ? null : mErrorMessage);
        return valid;
    }

    public String getEditValue() {
        return getText().toString();
    }
}
