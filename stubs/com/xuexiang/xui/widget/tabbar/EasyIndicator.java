// Stand-in for XUI's EasyIndicator (com.xuexiang:xui, not served): a row of tab titles over a
// ViewPager; a tap turns the pager, and the pager's page is the tab shown selected and underlined.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.utils.DensityUtils;

public class EasyIndicator extends LinearLayout {

    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private int mSelected;

    public EasyIndicator(Context context) {
        this(context, null);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        mIndicatorPaint.setColor(a.getColor(0, 0));
        a.recycle();
    }

    /** One tab per title, in order (the pager is set afterwards with setViewPager). */
    public void setTabTitles(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new AppCompatTextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine(true);
            int index = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Puts the adapter on the pager and keeps the selected tab in step with the pager's page. */
    public void setViewPager(ViewPager viewPager, PagerAdapter adapter) {
        mViewPager = viewPager;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mIndicatorPaint.getColor() : Color.GRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // no underline while there are no tabs
        if (mSelected < getChildCount()) {
            View tab = getChildAt(mSelected);
            canvas.drawRect(tab.getLeft(), getHeight() - DensityUtils.dp2px(getContext(), 2), tab.getRight(),
                    getHeight(), mIndicatorPaint);
        }
    }
}
