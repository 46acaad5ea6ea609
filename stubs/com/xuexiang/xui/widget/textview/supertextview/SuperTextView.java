// Stand-in for XUI's SuperTextView (com.xuexiang:xui, not served): a row with a left label, a centre
// text or input field, a right value and icon (layout attributes in res/values/attrs_xui.xml).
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
import com.xuexiang.xui.utils.DensityUtils;

public class SuperTextView extends LinearLayout {

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }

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
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        int pad = DensityUtils.dp2px(context, 16);
        int margin = DensityUtils.dp2px(context, 8);
        setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);

        // This stub keeps no reference to the left label, so its text can only come from
        // sLeftTextString. XUI's SuperTextView can also change it later with setLeftString.
        addView(text(a.getText(R.styleable.SuperTextView_sLeftTextString)));

        mCenterFrame = new FrameLayout(context);
        mCenterText = text(a.getText(R.styleable.SuperTextView_sCenterTextString));
        mCenterText.setGravity(Gravity.CENTER);
        mCenterFrame.addView(mCenterText);
        LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        centerParams.leftMargin = margin;
        centerParams.rightMargin = margin;
        addView(mCenterFrame, centerParams);

        // The right text always starts empty here, because this stub never reads an
        // sRightTextString attribute. XUI's SuperTextView fills its right text from that
        // attribute.
        mRightText = text(null);
        addView(mRightText);

        mRightIcon = new AppCompatImageView(context);
        mRightIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(DensityUtils.dp2px(context, 32), DensityUtils.dp2px(context, 32));
        iconParams.leftMargin = margin;
        addView(mRightIcon, iconParams);
        int icon = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
        if (icon != 0) {
            setRightIcon(icon);
        }
        a.recycle();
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
            mCenterFrame.addView(mCenterEditText);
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

    private TextView text(CharSequence text) {
        TextView view = new AppCompatTextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(text);
        return view;
    }
}
