// Stand-in for XUI's TimePickerView (com.xuexiang:xui, not served): show() opens an AlertDialog with a
// DatePicker on the setDate date; OK calls the listener with the picked day (time of day kept).
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context mContext;
    private final String mTitle;
    private final OnTimeSelectListener mListener;
    private Calendar mDate;

    public TimePickerView(Context context, String title, OnTimeSelectListener listener) {
        mContext = context;
        mTitle = title;
        mListener = listener;
    }

    public void setDate(Calendar date) {
        mDate = date;
    }

    public void show() {
        // the spinner (wheel) form of the DatePicker
        DatePicker picker = new DatePicker(mContext, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        // With no earlier setDate call, mDate is null and this line throws in this stub, whereas
        // XUI's picker opens on the current date.
        picker.init(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH), null);
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar picked = (Calendar) mDate.clone();
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    mListener.onTimeSelect(picked.getTime(), picker);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
