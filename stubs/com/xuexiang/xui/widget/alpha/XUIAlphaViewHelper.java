// Part of the stand-ins for XUI's alpha views (com.xuexiang:xui, not served): what they share, a
// view shown half transparent while pressed or disabled.
package com.xuexiang.xui.widget.alpha;

import android.view.View;

final class XUIAlphaViewHelper {

    private XUIAlphaViewHelper() {
    }

    static void update(View view) {
        view.setAlpha(view.isPressed() || !view.isEnabled() ? 0.5f : 1f);
    }
}
