/*
 * Lazily created singleton over the private "schoolbus" SharedPreferences, opened through
 * RT.application, so it must not be created before that is set. One shared Editor buffers every
 * store call, and nothing reaches storage until commit(). Reads go straight to the preferences, so
 * a value stored but not yet committed is not visible to the get methods.
 */
package com.obnezo.schoolbus.runtime;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static PreferenceHelper instance;
    private final SharedPreferences mPreferences;
    private final SharedPreferences.Editor mEditor;

    private PreferenceHelper() {
        mPreferences = RT.application.getSharedPreferences("schoolbus", Context.MODE_PRIVATE);
        // The single editor is reused for all writes, so one commit() also saves changes that
        // other callers have stored but not committed.
        mEditor = mPreferences.edit();
    }

    public static synchronized PreferenceHelper ins() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public void storeShareStringData(String key, String value) {
        mEditor.putString(key, value);
    }

    public void storeBooleanShareData(String key, boolean value) {
        mEditor.putBoolean(key, value);
    }

    public void storeIntShareData(String key, int value) {
        mEditor.putInt(key, value);
    }

    public void commit() {
        mEditor.commit();
    }

    public String getStringShareData(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getIntShareData(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }
}
