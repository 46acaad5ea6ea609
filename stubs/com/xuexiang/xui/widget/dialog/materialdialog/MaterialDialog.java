// Stand-in for XUI's MaterialDialog (com.xuexiang:xui, not served): an android.app.AlertDialog with
// icon, title, content and yes/no buttons, built by MaterialDialog.Builder. The positive button
// calls the onPositive callback; the negative one only dismisses.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        private final Context mContext;
        private int mIconRes;
        private CharSequence mTitle;
        private CharSequence mContent;
        private int mPositiveText;
        private int mNegativeText;
        private SingleButtonCallback mOnPositive;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder iconRes(int iconRes) {
            mIconRes = iconRes;
            return this;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            mPositiveText = textRes;
            return this;
        }

        public Builder negativeText(int textRes) {
            mNegativeText = textRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.setIcon(mIconRes);
            dialog.setTitle(mTitle);
            dialog.setMessage(mContent);
            dialog.setButton(BUTTON_POSITIVE, mContext.getText(mPositiveText),
                    (d, which) -> mOnPositive.onClick(dialog, DialogAction.POSITIVE));
            dialog.setButton(BUTTON_NEGATIVE, mContext.getText(mNegativeText), (d, which) -> { });
            dialog.show();
            return dialog;
        }
    }
}
