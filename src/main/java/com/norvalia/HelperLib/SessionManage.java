package com.norvalia.HelperLib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: the messaging token, whether the device is mapped on the server,
 * and plain string preferences such as the last login reply.
 */
public class SessionManage {

    private static final String PREF_NAME = "AppSession";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEVICE_MAPPED = "deviceMapped";

    private final SharedPreferences preferences;

    public SessionManage(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public boolean hasToken() {
        return preferences.contains(KEY_TOKEN);
    }

    public void setDeviceMapped(boolean mapped) {
        preferences.edit().putBoolean(KEY_DEVICE_MAPPED, mapped).apply();
    }

    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never set.
     */
    public String getPreference(String key) {
        return preferences.getString(key, "");
    }
}
