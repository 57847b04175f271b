/*
 * Keeps one app-private preferences file named "valmenix" behind a static instance, so initialize
 * must run before getInstance, which returns null until then.
 */
package com.valmenix.db;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's strings in its SharedPreferences; MainActivity initializes it. */
public class SharedPrefsManager {
    private static SharedPrefsManager instance;
    private final SharedPreferences preferences;

    private SharedPrefsManager(Context context) {
        // The application context is used, so the instance does not hold on to the activity that
        // created it.
        preferences = context.getApplicationContext().getSharedPreferences("valmenix", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        instance = new SharedPrefsManager(context);
    }

    public static SharedPrefsManager getInstance() {
        return instance;
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, while the new value can be read at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Returns null for a key never set.
        return preferences.getString(key, null);
    }
}
