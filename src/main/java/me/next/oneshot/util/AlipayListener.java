package me.next.oneshot.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import me.next.oneshot.R;

final class AlipayListener implements DialogInterface.OnClickListener {

    final Activity activity;

    AlipayListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The two-argument call runs only when the check on the activity passes. Otherwise a short
        // toast reports that the client was not found.
        if (a.a.a.a.a_2.a(activity)) {
            a.a.a.a.a_2.a(activity, "ALIPAY_PAYMENT_CODE");
        } else {
            Toast.makeText(activity, R.string.toast_alipay_client_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
