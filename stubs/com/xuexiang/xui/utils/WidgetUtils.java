// Stand-in for XUI's WidgetUtils (com.xuexiang:xui, not served): a grid layout for a RecyclerView,
// and the spinner style (white list under the spinner).
package com.xuexiang.xui.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
    }

    public static void initSpinnerStyle(Spinner spinner) {
        spinner.setPopupBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // the drop-down list opens below the spinner, not over it
        spinner.post(() -> spinner.setDropDownVerticalOffset(spinner.getHeight()));
    }
}
