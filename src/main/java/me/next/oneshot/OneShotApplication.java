/*
 * Holds the running Application in a static field set during onCreate; getInstance gives null
 * until onCreate has run.
 */
package me.next.oneshot;

import android.app.Application;

public class OneShotApplication extends Application {

    private static OneShotApplication instance;

    public static OneShotApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
