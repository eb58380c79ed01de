package com.renmeren.roseweb.common;

import android.content.Context;
import android.net.Uri;

/**
 * Values the device's system shares with its apps. The system's provider answers an insert of
 * content://AUTHORITY/KEY with that uri and the value appended, as RoseWebProvider answers its own
 * callers. Without an answer, strings read as "", flags as false and numbers as 0.
 */
public class RoseWareSharedProvider {

    public static final String AUTHORITY = "com.renmeren.roseware.RoseWareSharedProvider";

    public static final String ACCESS_KEY = "ACCESS_KEY";
    public static final String API_URL = "API_URL";
    public static final String USER_ID = "USER_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String EQ_VISIBLE = "EQ_VISIBLE_";
    public static final String EQ_ENABLE = "EQ_ENABLE";
    public static final String PLAY_INFO_MODE = "PLAY_INFO_MODE";
    public static final String LOGIN_STATE = "LOGIN_STATE";

    private static String getValue(Context context, String key) {
        String request = "content://" + AUTHORITY + "/" + key;
        Uri answer = null;
        try {
            answer = context.getContentResolver().insert(Uri.parse(request), null);
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
        // The value may hold slashes of its own, so it is everything after the key.
        if (answer == null || !answer.toString().startsWith(request + "/")) {
            return "";
        }
        return answer.toString().substring(request.length() + 1);
    }

    public static String getRoseAccessKey(Context context) {
        return getValue(context, ACCESS_KEY);
    }

    public static String getRoseApiUrl(Context context) {
        return getValue(context, API_URL);
    }

    public static String getUserId(Context context) {
        return getValue(context, USER_ID);
    }

    public static String getDeviceId(Context context) {
        return getValue(context, DEVICE_ID);
    }

    public static String getDeviceName(Context context) {
        return getValue(context, DEVICE_NAME);
    }

    public static boolean getEqVisible(Context context, String media) {
        return Boolean.parseBoolean(getValue(context, EQ_VISIBLE + media));
    }

    public static boolean getEqEnable(Context context) {
        return Boolean.parseBoolean(getValue(context, EQ_ENABLE));
    }

    public static int getPlayInfoMode(Context context) {
        try {
            return Integer.parseInt(getValue(context, PLAY_INFO_MODE));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isLoginState(Context context) {
        return Boolean.parseBoolean(getValue(context, LOGIN_STATE));
    }
}
