/*
 * Shows the pay-code drawable as the activity's entire content, using an ImageView built in code
 * instead of a layout.
 */
package me.next.oneshot;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class WeChatPayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView payCode = new ImageView(this);
        payCode.setImageResource(R.drawable.wechat_pay_code);
        setContentView(payCode);
    }
}
