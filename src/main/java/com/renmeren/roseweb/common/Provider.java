package com.renmeren.roseweb.common;

import android.content.Context;

/**
 * The HDMI switch of the video player, kept in the app's preferences.
 */
public class Provider {

    private static final String HDMI_SWITCH = "hdmi_switch";

    public static boolean getHdmiDB(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean(HDMI_SWITCH, false);
    }

    public static void setHdmiDB(Context context, boolean isOn) {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean(HDMI_SWITCH, isOn).commit();
    }
}
