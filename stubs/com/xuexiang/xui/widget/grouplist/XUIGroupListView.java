// Stand-in for XUI's XUIGroupListView (com.xuexiang:xui, not served): a vertical list of sections,
// each a column of tappable rows built with newSection(...).addItemView(...).addTo(list).
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.xuexiang.xui.utils.DensityUtils;

public class XUIGroupListView extends LinearLayout {

    public XUIGroupListView(Context context) {
        this(context, null);
    }

    public XUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /** A row showing the text; it is placed in the list by Section.addTo. */
    public TextView createItemView(CharSequence text) {
        TextView item = new AppCompatTextView(getContext());
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(getContext(), 16);
        item.setPadding(pad, 0, pad, 0);
        item.setMinHeight(DensityUtils.dp2px(getContext(), 52));
        return item;
    }

    /** The rows of one section, in the order they are added. */
    public static class Section {
        private final LinearLayout mRows;

        private Section(Context context) {
            mRows = new LinearLayout(context);
            mRows.setOrientation(VERTICAL);
        }

        /** Adds a row; a tap on it runs the listener. */
        public Section addItemView(View item, View.OnClickListener listener) {
            item.setOnClickListener(listener);
            mRows.addView(item);
            return this;
        }

        /** Appends the section to the list. */
        public void addTo(XUIGroupListView groupListView) {
            groupListView.addView(mRows);
        }
    }
}
