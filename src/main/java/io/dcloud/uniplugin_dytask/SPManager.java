/*
 * Static helpers store and read string, int and boolean values under caller-given keys in one
 * private SharedPreferences file. Each call reopens the file by PREFERENCES_NAME, so the class
 * keeps no state of its own. A null context makes writes do nothing and makes reads return the
 * caller's default.
 */
package io.dcloud.uniplugin_dytask;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告配置缓存
 */
public class SPManager {

    /**
     * Renaming this file makes earlier stored values unreachable.
     */
    public static final String PREFERENCES_NAME = "dy_ad_config";

    public static final String DUO_LIANG_OAID = "duoliang_oaid";

    public static void putValue(Context context, String name, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // commit() blocks until the write is done, and its boolean result is not checked.
        editor.putString(name, value).commit();
    }

    public static String getValue(Context context, String name, String defaultString) {
        if (context == null) {
            return defaultString;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // All types share one key space: after putValue(ctx, k, 5), this read of k throws
        // ClassCastException.
        return preferences.getString(name, defaultString);
    }

    public static void putValue(Context context, String name, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, value).commit();
    }

    public static int getValue(Context context, String name, int defaultInt) {
        if (context == null) {
            return defaultInt;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // defaultInt is returned only when the key is absent; a key stored as a string or boolean
        // throws ClassCastException.
        return preferences.getInt(name, defaultInt);
    }

    public static void putValue(Context context, String name, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This uses the same blocking, unchecked commit as the string writer.
        editor.putBoolean(name, value).commit();
    }

    public static boolean getValue(Context context, String name, boolean defaultBoolean) {
        if (context == null) {
            return defaultBoolean;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(name, defaultBoolean);
    }
}
