/*
 * Shows a long goodbye toast when its dialog button is pressed, using the dialog's activity as
 * context.
 */
package me.next.oneshot.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import me.next.oneshot.R;

final class ByeToastListener implements DialogInterface.OnClickListener {

    final Activity activity;

    ByeToastListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, R.string.toast_byebye, Toast.LENGTH_LONG).show();
    }
}
