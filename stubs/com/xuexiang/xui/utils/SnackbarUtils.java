// Stand-in for XUI's SnackbarUtils (com.xuexiang:xui, not served, nor is material's Snackbar): a dark
// bar with the text across the bottom of the view's window for 2750 ms.
package com.xuexiang.xui.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SnackbarUtils {

    private static final long LONG_DURATION_MS = 2750;

    private final View mParent;
    private final String mMessage;

    private SnackbarUtils(View parent, String message) {
        mParent = parent;
        mMessage = message;
    }

    public static SnackbarUtils Long(View parent, String message) {
        return new SnackbarUtils(parent, message);
    }

    public void show() {
        ViewGroup container = mParent.getRootView().findViewById(android.R.id.content);
        TextView bar = new TextView(mParent.getContext());
        bar.setText(mMessage);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        int padding = DensityUtils.dp2px(mParent.getContext(), 16);
        bar.setPadding(padding, padding, padding, padding);
        // Each call adds its own bar straight away, so bars shown close together overlap, whereas
        // material Snackbars are queued and shown one at a time.
        container.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(() -> container.removeView(bar), LONG_DURATION_MS);
    }
}
