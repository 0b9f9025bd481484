// Stand-in for the Alipay client bridge, which no registry serves. It answers what the host's
// PackageManager says: nothing here marks the client installed.
package a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class a_2 {

    public static final String CLIENT_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Whether the Alipay client app is installed.
     */
    public static boolean a(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the Alipay client with the payment code.
     */
    public static void a(Activity activity, String code) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(CLIENT_PACKAGE);
        intent.putExtra("paymentCode", code);
        activity.startActivity(intent);
    }
}
