/*
 * Shows short toasts through the application context, so callers need no Activity.
 */
package me.next.oneshot.util;

import android.widget.Toast;

import me.next.oneshot.OneShotApplication;

public class Toaster {

    public static void showToast(int resId) {
        // The resource ID is resolved to text first, and the String overload then displays it.
        showToast(OneShotApplication.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(OneShotApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
