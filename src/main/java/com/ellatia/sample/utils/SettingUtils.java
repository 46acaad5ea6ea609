/*
 * Keeps the user's consent flag in MMKV under one key; MMKVUtils.init has to run before either
 * method.
 */
package com.ellatia.sample.utils;

/**
 * The app's own settings.
 */
public final class SettingUtils {

    private static final String KEY_AGREE_PRIVACY = "key_agree_privacy";

    private SettingUtils() {
    }

    /**
     * Whether the user agreed to the user protocol and privacy policy.
     */
    public static boolean isAgreePrivacy() {
        // Defaults to false, so a fresh install counts as not agreed until setIsAgreePrivacy(true)
        // is stored.
        return MMKVUtils.getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setIsAgreePrivacy(boolean isAgreePrivacy) {
        MMKVUtils.put(KEY_AGREE_PRIVACY, isAgreePrivacy);
    }
}
