/*
 * Handles the dialog button that opens an external payment client. When AlipayClient reports the
 * client is installed, it is started with a fixed code string.
 */
package me.next.oneshot.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import alipay.AlipayClient;
import me.next.oneshot.R;

final class AlipayListener implements DialogInterface.OnClickListener {

    final Activity activity;

    AlipayListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without the client installed, a short toast says it was not found.
        if (AlipayClient.isInstalled(activity)) {
            // The code string is passed to AlipayClient unchanged.
            AlipayClient.start(activity, "ALIPAY_PAYMENT_CODE");
        } else {
            Toast.makeText(activity, R.string.toast_alipay_client_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
