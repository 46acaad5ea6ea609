// Stand-in for XUI's MaterialDialog (com.xuexiang:xui, not served): an android.app.AlertDialog with
// icon, title, content and yes/no buttons; yes calls the onPositive callback, no only dismisses.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * In this stub the dialog is a platform AlertDialog that the Builder creates at once and fills
 * call by call; XUI's MaterialDialog instead extends its own Dialog subclass with a custom layout.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        private final MaterialDialog mDialog;
        private SingleButtonCallback mOnPositive;

        public Builder(Context context) {
            mDialog = new MaterialDialog(context);
        }

        public Builder iconRes(int iconRes) {
            mDialog.setIcon(iconRes);
            return this;
        }

        public Builder title(CharSequence title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder content(CharSequence content) {
            mDialog.setMessage(content);
            return this;
        }

        public Builder positiveText(int textRes) {
            mDialog.setButton(BUTTON_POSITIVE, mDialog.getContext().getText(textRes),
                    (d, which) -> mOnPositive.onClick(mDialog, DialogAction.POSITIVE));
            return this;
        }

        public Builder negativeText(int textRes) {
            mDialog.setButton(BUTTON_NEGATIVE, mDialog.getContext().getText(textRes), (d, which) -> { });
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
