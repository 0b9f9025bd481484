/*
 * Stores one boolean setting, notificationCenter, in a private SharedPreferences file. The file is
 * named by a string resource and opened lazily from the application instance.
 */
package me.next.oneshot.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.next.oneshot.OneShotApplication;
import me.next.oneshot.R;

public class Preferences {

    /**
     * Cached after the first getPrefs call, so the file lookup happens once per process.
     */
    private static SharedPreferences prefs;

    /**
     * This requires OneShotApplication.getInstance() to be available the first time it runs.
     */
    private static SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        }
        prefs = OneShotApplication.getInstance().getSharedPreferences(
                OneShotApplication.getInstance().getString(R.string.preference_file_name),
                Context.MODE_PRIVATE);
        return prefs;
    }

    public static void setNotificationCenter(boolean shown) {
        // apply writes in the background, so getNotificationCenter sees the new value immediately
        // through the in-memory preferences.
        getPrefs().edit().putBoolean("notificationCenter", shown).apply();
    }

    public static boolean getNotificationCenter() {
        // Defaults to true when the key has never been written.
        return getPrefs().getBoolean("notificationCenter", true);
    }
}
