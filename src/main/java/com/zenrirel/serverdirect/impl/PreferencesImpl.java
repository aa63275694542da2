package com.zenrirel.serverdirect.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrirel.serverdirect.Preferences;

/**
 * Settings kept in the application's default shared preferences, where ZenriRel also keeps its
 * crash message. A setting that is not there gives the caller's default.
 */
public class PreferencesImpl implements Preferences {
    private final SharedPreferences sharedPreferences;

    PreferencesImpl(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static Preferences forContext(Context context) {
        return new PreferencesImpl(PreferenceManager.getDefaultSharedPreferences(context));
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }
}
