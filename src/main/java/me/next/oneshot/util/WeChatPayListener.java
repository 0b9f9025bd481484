/*
 * Handles the dialog button that opens WeChatPayActivity, launched from the dialog's activity.
 */
package me.next.oneshot.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import me.next.oneshot.WeChatPayActivity;

final class WeChatPayListener implements DialogInterface.OnClickListener {

    final Activity activity;

    WeChatPayListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, WeChatPayActivity.class));
    }
}
