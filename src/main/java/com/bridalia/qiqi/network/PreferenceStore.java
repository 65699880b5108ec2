/*
 * Wraps one named, private SharedPreferences file. Reads return the stored value or the given
 * default. Each put opens a new editor and saves it with apply, which writes to disk in the
 * background.
 */
package com.bridalia.qiqi.network;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private final Context context;
    private final String name;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Fetched anew on each call rather than cached here; the platform hands back the same instance
     * for the same name.
     */
    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor openEditor() {
        return getPreferences().edit();
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Each put applies on its own, so several puts become separate edits; a read right after apply
     * already sees the new value in memory.
     */
    public void putInt(String key, int value) {
        openEditor().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        openEditor().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        openEditor().putBoolean(key, value).apply();
    }

}
