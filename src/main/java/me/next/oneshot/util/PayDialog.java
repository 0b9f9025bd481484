/*
 * Shows an alert dialog with three buttons, each handled by its own listener bound to the calling
 * activity. Positive goes to AlipayListener, negative opens the WeChat pay screen, and neutral
 * shows a goodbye toast.
 */
package me.next.oneshot.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import me.next.oneshot.R;

public class PayDialog {

    public static void showPayDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                .setTitle(R.string.dialog_pay_title)
                .setMessage(R.string.dialog_pay_message)
                .setPositiveButton(R.string.dialog_button_alibaba, new AlipayListener(activity))
                .setNegativeButton(R.string.dialog_button_wechat, new WeChatPayListener(activity))
                .setNeutralButton(R.string.dialog_button_goodbye, new ByeToastListener(activity));
        // The activity must be in a state that can display a dialog, since the dialog is shown
        // right away.
        builder.create().show();
    }
}
