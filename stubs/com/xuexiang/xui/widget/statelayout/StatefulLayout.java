// Stand-in for XUI's StatefulLayout (com.xuexiang:xui, not served): wraps the content given in the
// layout and switches between it, a loading state (a progress spinner) and an empty state
// (a "暂无数据" note). It starts on the content.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

public class StatefulLayout extends LinearLayout {

    private View mLoadingView;
    private View mEmptyView;
    /** Visibility each content child had when a state view replaced the content. */
    private final Map<View, Integer> mContentVisibility = new HashMap<>();
    private boolean mContentHidden;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void showContent() {
        showState(null);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            ProgressBar progress = new ProgressBar(getContext());
            mLoadingView = wrapState(progress);
        }
        showState(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            TextView empty = new AppCompatTextView(getContext());
            empty.setText("暂无数据");
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mEmptyView = wrapState(empty);
        }
        showState(mEmptyView);
    }

    private View wrapState(View view) {
        LinearLayout holder = new LinearLayout(getContext());
        holder.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        holder.setPadding(pad, pad, pad, pad);
        holder.addView(view);
        holder.setVisibility(GONE);
        addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return holder;
    }

    /** Shows the given state view, or the content when it is null. */
    private void showState(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView || child == mEmptyView) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else if (state == null) {
                if (mContentHidden) {
                    Integer visibility = mContentVisibility.get(child);
                    child.setVisibility(visibility == null ? VISIBLE : visibility);
                }
            } else if (!mContentHidden) {
                mContentVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        if (state == null) {
            mContentVisibility.clear();
        }
        mContentHidden = state != null;
    }
}
