// Stand-in for XUI's ViewUtils (com.xuexiang:xui, not served): enables a view, checks a box.
package com.xuexiang.xui.utils;

import android.view.View;
import android.widget.CompoundButton;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        view.setChecked(checked);
    }
}
