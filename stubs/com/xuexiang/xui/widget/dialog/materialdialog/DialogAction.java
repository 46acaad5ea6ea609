// Stand-in for XUI's DialogAction (com.xuexiang:xui, not served): which MaterialDialog button was
// pressed; only the positive one has a callback in this app.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE
}
