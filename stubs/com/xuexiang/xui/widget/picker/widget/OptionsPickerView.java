// Stand-in for XUI's OptionsPickerView (com.xuexiang:xui, not served): show() opens an AlertDialog
// listing the options, the selected one checked; OK calls the listener with the index then selected.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private final String mTitle;
    private final OnOptionsSelectListener mListener;
    private List<T> mItems;
    private int mSelectOption;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        mContext = context;
        mTitle = title;
        mListener = listener;
    }

    public void setPicker(List<T> items) {
        mItems = items;
    }

    public void setPicker(T[] items) {
        mItems = Arrays.asList(items);
    }

    public void setSelectOptions(int option1) {
        mSelectOption = option1;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        int[] checked = {mSelectOption};
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setSingleChoiceItems(labels, mSelectOption, (dialog, which) -> checked[0] = which)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // with no options (or none in range) there is nothing to pick
                    if (checked[0] >= 0 && checked[0] < labels.length) {
                        mSelectOption = checked[0];
                        mListener.onOptionsSelect(((AlertDialog) dialog).getListView(), checked[0], 0, 0);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
