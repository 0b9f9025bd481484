/*
 * Drives the pay item of the palette's options menu and clicks each button of the dialog it opens.
 * The positive button starts the Alipay client when its package is installed and shows a not-found
 * toast otherwise. The negative button starts WeChatPayActivity, and the neutral one shows a long
 * goodbye toast. The package's presence is faked by installing a PackageInfo through the shadow
 * package manager.
 */
package me.next.oneshot;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens a fresh dialog from the menu on each call and clicks one button. It then idles the
     * main looper so posted work, such as a toast or an activity start, has run.
     */
    private static AlertDialog clickPayButton(PaletteActivity activity, int which) {
        shadowOf(activity).clickMenuItem(R.id.menu_pay);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void payDialogOffersAlipayWeChatAndGoodbye() throws Exception {
        PaletteActivity activity = PaletteActivityTest.launch(app);
        // Registers the client's package name so the installed check finds it.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);

        AlertDialog dialog = clickPayButton(activity, BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.dialog_pay_title),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.dialog_pay_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.getString(R.string.dialog_button_alibaba), dialog.getButton(BUTTON_POSITIVE).getText());
        assertEquals(app.getString(R.string.dialog_button_wechat), dialog.getButton(BUTTON_NEGATIVE).getText());
        assertEquals(app.getString(R.string.dialog_button_goodbye), dialog.getButton(BUTTON_NEUTRAL).getText());
        // With the client present, the positive button launches an intent aimed at its package
        // carrying the payment code.
        Intent client = shadowOf(activity).getNextStartedActivity();
        assertEquals(alipay.packageName, client.getPackage());
        assertEquals("ALIPAY_PAYMENT_CODE", client.getStringExtra("paymentCode"));

        clickPayButton(activity, BUTTON_NEGATIVE);
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeChatPayActivity.class.getName(), weChat.getComponent().getClassName());
        // Starts WeChatPayActivity from the captured intent and checks that the first child of its
        // content, the image view, got a drawable.
        ViewGroup content = Robolectric.buildActivity(WeChatPayActivity.class, weChat).setup().get().findViewById(android.R.id.content);
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());

        clickPayButton(activity, BUTTON_NEUTRAL);
        assertEquals(app.getString(R.string.toast_byebye), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void alipayWithoutItsClientShowsAToast() throws Exception {
        PaletteActivity activity = PaletteActivityTest.launch(app);
        // No package is installed here, so the positive button falls back to a toast.
        clickPayButton(activity, BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.toast_alipay_client_not_found), ShadowToast.getTextOfLatestToast());
    }
}
