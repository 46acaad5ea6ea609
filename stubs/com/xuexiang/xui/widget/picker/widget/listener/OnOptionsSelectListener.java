// Stand-in for XUI's options-picker listener (com.xuexiang:xui, not served): called with the
// confirmed index of each level (this app's pickers have one level; the others are 0).
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
