/*
 * Saves objects as JSON strings in a named SharedPreferences file. putObject serializes with Gson
 * and writes with apply, and getObject reads the string back and parses it into the requested
 * class. getInstance creates one shared store on the file defaultstore the first time it is
 * called.
 */
package com.liulishuo.brick.vendor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class GsonPreferenceStore {
    private static GsonPreferenceStore instance;
    private SharedPreferences preferences;

    public GsonPreferenceStore(Context context, String str) {
        this.preferences = context.getSharedPreferences(str, 0);
    }

    public static GsonPreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new GsonPreferenceStore(context, "defaultstore");
        }
        return instance;
    }

    public <T> T getObject(String str, Class<T> cls) {
        try {
            // If parsing fails, the stack trace is printed and null is returned, so callers must
            // handle null.
            return new Gson().fromJson(this.preferences.getString(str, ""), cls);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void putObject(String str, Object obj) {
        final SharedPreferences.Editor editor = this.preferences.edit();
        try {
            editor.putString(str, new Gson().toJson(obj));
            // apply updates the in-memory values at once and writes to disk in the background.
            editor.apply();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
