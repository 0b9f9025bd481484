// Stand-in for the colour picker dialog, which no registry serves: a grid of round colour buttons,
// the chosen colour marked; a tap picks a colour and closes the dialog.
package b.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

public class b_2 {

    /** Told of a pick, or of the dialog closed without one. */
    public interface b_3 {

        void a(int index, int color);

        void a();
    }

    private final Activity activity;
    private int columns;
    private int[] colors;
    private int buttonDrawable;
    private int chosenColor;
    private b_3 listener;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** The number of columns. */
    public b_2 c(int columns) {
        this.columns = columns;
        return this;
    }

    /** The colours, from an array resource. */
    public b_2 a(int arrayRes) {
        TypedArray array = activity.getResources().obtainTypedArray(arrayRes);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        return this;
    }

    /** The drawable of each colour button. */
    public b_2 d(int drawableRes) {
        buttonDrawable = drawableRes;
        return this;
    }

    public b_2 a(b_3 listener) {
        this.listener = listener;
        return this;
    }

    /** The colour shown as chosen. */
    public b_2 b(int color) {
        chosenColor = color;
        return this;
    }

    /** Shows the dialog. */
    public void a() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(grid).create();
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            final int color = colors[i];
            TextView button = new TextView(activity);
            button.setBackground(activity.getResources().getDrawable(buttonDrawable).mutate());
            button.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            button.setText(color == chosenColor ? "\u2713" : "");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(index, color);
                    dialog.dismiss();
                }
            });
            grid.addView(button, size, size);
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.a();
            }
        });
        dialog.show();
    }
}
