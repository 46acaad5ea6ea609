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

import java.util.ArrayList;
import java.util.List;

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
        int pad = dp(16);
        item.setPadding(pad, 0, pad, 0);
        item.setMinHeight(dp(52));
        return item;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The rows of one section, in the order they are added. */
    public static class Section {
        private final Context mContext;
        private final List<View> mItems = new ArrayList<>();

        private Section(Context context) {
            mContext = context;
        }

        /** Adds a row; a tap on it runs the listener. */
        public Section addItemView(View item, View.OnClickListener listener) {
            item.setOnClickListener(listener);
            mItems.add(item);
            return this;
        }

        /** Appends the section, its rows in order, to the list. */
        public void addTo(XUIGroupListView groupListView) {
            LinearLayout section = new LinearLayout(mContext);
            section.setOrientation(VERTICAL);
            for (View item : mItems) {
                section.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            groupListView.addView(section, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
