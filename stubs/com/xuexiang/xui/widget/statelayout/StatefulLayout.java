// Stand-in for XUI's StatefulLayout (com.xuexiang:xui, not served): switches between the content
// given in the layout, a loading spinner and a "暂无数据" note. It starts on the content.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class StatefulLayout extends LinearLayout {

    private final View mLoadingView;
    private final View mEmptyView;
    /** Visibility each content child had when a state view replaced the content. */
    private final Map<View, Integer> mContentVisibility = new HashMap<>();

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLoadingView = stateView(new ProgressBar(context));
        TextView empty = new AppCompatTextView(context);
        empty.setText("暂无数据");
        mEmptyView = stateView(empty);
    }

    public void showContent() {
        showState(null);
    }

    public void showLoading() {
        showState(mLoadingView);
    }

    public void showEmpty() {
        showState(mEmptyView);
    }

    private View stateView(View view) {
        LinearLayout holder = new LinearLayout(getContext());
        holder.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(getContext(), 24);
        holder.setPadding(pad, pad, pad, pad);
        holder.addView(view);
        holder.setVisibility(GONE);
        addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return holder;
    }

    /** Shows the given state view, or the content as it was when it is null. */
    private void showState(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView || child == mEmptyView) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else if (state == null) {
                Integer visibility = mContentVisibility.remove(child);
                if (visibility != null) {
                    child.setVisibility(visibility);
                }
            } else {
                mContentVisibility.putIfAbsent(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }
}
