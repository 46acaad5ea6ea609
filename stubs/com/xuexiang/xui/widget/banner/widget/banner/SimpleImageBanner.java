// Stand-in for XUI's SimpleImageBanner (com.xuexiang:xui, not served): the app only inflates it as a
// layout root and calls none of its members, so it is a plain FrameLayout.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SimpleImageBanner extends FrameLayout {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
