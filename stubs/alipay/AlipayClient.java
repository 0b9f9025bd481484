// Stand-in for the Alipay client bridge, which no registry serves. It answers what the host's
// PackageManager says: nothing here marks the client installed.
package alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AlipayClient {

    public static final String CLIENT_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void start(Activity activity, String code) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(CLIENT_PACKAGE);
        intent.putExtra("paymentCode", code);
        activity.startActivity(intent);
    }
}
