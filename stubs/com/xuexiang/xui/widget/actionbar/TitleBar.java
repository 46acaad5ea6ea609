// Stand-in for XUI's TitleBar (com.xuexiang:xui, not served): a top bar with a left label/icon that
// takes clicks, a centred title, and right-side image or text actions that can be added and removed.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class TitleBar extends FrameLayout {

    /** What the right side of the bar holds: an image or a text button that runs performAction. */
    public interface Action {
        void performAction(View view);
    }

    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }
    }

    public abstract static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }
    }

    private final TextView mLeftText;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        setBackgroundColor(a.getColor(0, 0));
        a.recycle();

        mLeftText = label(15, Gravity.CENTER_VERTICAL);
        mLeftText.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mCenterText = label(18, Gravity.CENTER);
        mCenterText.setSingleLine(true);
        addView(mCenterText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRightLayout = new LinearLayout(context);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public TitleBar setLeftText(CharSequence text) {
        mLeftText.setText(text);
        return this;
    }

    public TitleBar setLeftImageResource(int resId) {
        mLeftText.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBar setLeftClickListener(View.OnClickListener l) {
        mLeftText.setOnClickListener(l);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mCenterText.setText(title);
        return this;
    }

    /** Adds a right-side button for the action; a tap on it calls action.performAction(button). */
    public void addAction(Action action) {
        View view;
        if (action instanceof ImageAction) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(((ImageAction) action).mDrawable);
            image.setScaleType(ImageView.ScaleType.CENTER);
            int pad = DensityUtils.dp2px(getContext(), 12);
            image.setPadding(pad, 0, pad, 0);
            view = image;
        } else {
            TextView text = label(15, Gravity.CENTER);
            text.setText(((TextAction) action).mText);
            view = text;
        }
        view.setTag(action);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Removes the button that addAction made for this action, if there is one. */
    public void removeAction(Action action) {
        mRightLayout.removeView(mRightLayout.findViewWithTag(action));
    }

    /** White text with 12 dp at each side. */
    private TextView label(int sp, int gravity) {
        TextView text = new TextView(getContext());
        text.setGravity(gravity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = DensityUtils.dp2px(getContext(), 12);
        text.setPadding(pad, 0, pad, 0);
        return text;
    }
}
