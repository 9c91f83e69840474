/*
 * Static accessors over one private preference file, "evaluationmaster"; every call needs init to
 * have run first.
 */
package com.welleria.evaluationmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: the app's SharedPreferences. MainApplication gives it the context at the app's start.
 */
public class SharedPreferenceData {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("evaluationmaster", Context.MODE_PRIVATE);
    }

    public static void setAgreement(boolean agreement) {
        // apply writes to disk in the background, while the new value is readable at once.
        preferences.edit().putBoolean("agreement", agreement).apply();
    }

    public static boolean isAgreement() {
        // Defaults: false here, an empty string for the login type.
        return preferences.getBoolean("agreement", false);
    }

    public static String getLastLoginType() {
        return preferences.getString("lastLoginType", "");
    }

    public static void setLastLoginType(String loginType) {
        // commit writes synchronously on the calling thread.
        preferences.edit().putString("lastLoginType", loginType).commit();
    }
}
