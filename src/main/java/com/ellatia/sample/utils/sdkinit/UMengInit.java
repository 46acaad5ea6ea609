/*
 * Gates the analytics SDK's start behind the stored consent flag, so callers may call it at any
 * time and repeatedly.
 */
package com.ellatia.sample.utils.sdkinit;

import com.ellatia.sample.utils.SettingUtils;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xutil.XUtil;

/**
 * Starts UMeng analytics, once, and only after the user agreed to the privacy policy.
 */
public final class UMengInit {

    private UMengInit() {
    }

    public static void init() {
        // Returns without starting when consent is missing or the SDK already started, so only the
        // first call after agreement initializes it.
        if (!SettingUtils.isAgreePrivacy() || UMConfigure.isInit()) {
            return;
        }
        UMConfigure.init(XUtil.getContext());
    }
}
