package com.edu.eduapp.xmpp.xmpp.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.edu.eduapp.xmpp.util.PreferenceUtils;

/**
 * The user's chat privacy settings, kept in the chat preferences.
 */
public class PrivacySettingHelper {
    private static final String KEY = "privacy_settings";
    private static PrivacySetting cached;

    public static class PrivacySetting {
        /** 1: vibrate on new messages */
        public int isVibration = 1;
        /** 1: tell the peer while typing */
        public int isTyping = 1;
        /** 1: messages are sent marked as encrypted */
        public int isEncrypt = 0;
        /** 1: the account is used on several devices at once */
        public int multipleDevices = 0;

        public int getIsVibration() { return isVibration; }
        public int getIsTyping() { return isTyping; }
        public int getIsEncrypt() { return isEncrypt; }
        public int getMultipleDevices() { return multipleDevices; }
    }

    public static synchronized PrivacySetting getPrivacySettings(Context context) {
        if (cached == null) {
            String json = PreferenceUtils.getString(context, KEY);
            PrivacySetting setting = null;
            try {
                setting = json == null || json.isEmpty() ? null : JSON.parseObject(json, PrivacySetting.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            cached = setting == null ? new PrivacySetting() : setting;
        }
        return cached;
    }

}
