// Stand-in for XUI's SuperButton (com.xuexiang:xui, not served): the app uses it as a plain Button
// (text, clicks, visibility, enabled state), so it is one.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * This stub does not read the shape attributes (corners, fill, stroke) of XUI's SuperButton.
 */
public class SuperButton extends AppCompatButton {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
