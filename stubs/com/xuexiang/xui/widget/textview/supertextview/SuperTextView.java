// Stand-in for XUI's SuperTextView (com.xuexiang:xui, not served): a settings/detail row with a
// left label, a centre text or input field, a right value and a right icon; a tap on the row
// reaches its OnSuperTextViewClickListener. The texts and the right icon can be given in the
// layout with app:sLeftTextString, app:sCenterTextString, app:sRightTextString and
// app:sRightIconRes (declared in res/values/attrs_xui.xml). The centre input field is made the
// first time it is asked for.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ellatia.sample.R;

public class SuperTextView extends LinearLayout {

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }

    private final TextView mLeftText;
    private final FrameLayout mCenterFrame;
    private final TextView mCenterText;
    private final TextView mRightText;
    private final ImageView mRightIcon;
    private EditText mCenterEditText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(16), getPaddingTop(), dp(16), getPaddingBottom());
        }

        mLeftText = new AppCompatTextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCenterFrame = new FrameLayout(context);
        mCenterText = new AppCompatTextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mCenterText.setGravity(Gravity.CENTER);
        mCenterFrame.addView(mCenterText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        centerParams.leftMargin = dp(8);
        centerParams.rightMargin = dp(8);
        addView(mCenterFrame, centerParams);

        mRightText = new AppCompatTextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightIcon = new AppCompatImageView(context);
        mRightIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRightIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(32), dp(32));
        iconParams.leftMargin = dp(8);
        addView(mRightIcon, iconParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            mLeftText.setText(a.getText(R.styleable.SuperTextView_sLeftTextString));
            mCenterText.setText(a.getText(R.styleable.SuperTextView_sCenterTextString));
            mRightText.setText(a.getText(R.styleable.SuperTextView_sRightTextString));
            int icon = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
            if (icon != 0) {
                setRightIcon(icon);
            }
            a.recycle();
        }
    }

    /** A tap anywhere on the row calls listener.onClick(this row). */
    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public SuperTextView setCenterString(String text) {
        mCenterText.setText(text);
        return this;
    }

    public SuperTextView setRightString(String text) {
        mRightText.setText(text);
        return this;
    }

    public SuperTextView setCenterEditString(String text) {
        getCenterEditText().setText(text);
        return this;
    }

    /** The centre input field; the first call puts it in place of the centre text. */
    public EditText getCenterEditText() {
        if (mCenterEditText == null) {
            mCenterEditText = new AppCompatEditText(getContext());
            mCenterEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mCenterEditText.setSingleLine(true);
            mCenterText.setVisibility(GONE);
            mCenterFrame.addView(mCenterEditText, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return mCenterEditText;
    }

    public SuperTextView setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
        return this;
    }

    public ImageView getRightIconIV() {
        return mRightIcon;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
