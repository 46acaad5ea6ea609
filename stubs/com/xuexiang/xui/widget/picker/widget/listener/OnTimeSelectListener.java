// Stand-in for XUI's time-picker listener (com.xuexiang:xui, not served): called with the confirmed
// date.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}
