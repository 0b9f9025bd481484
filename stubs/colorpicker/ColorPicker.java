// Stand-in for the colour picker dialog, which no registry serves: a grid of round colour buttons,
// the chosen colour marked; a tap picks a colour and closes the dialog.
package colorpicker;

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

/**
 * Each setter only stores its value and returns the picker for chaining; show() reads them all at
 * once, so each must be set first, and the listener then gets the tapped button's index and
 * colour, or onCancel when the dialog is cancelled.
 */
public class ColorPicker {

    public interface OnPickListener {

        void onPick(int index, int color);

        void onCancel();
    }

    private final Activity activity;
    private int columns;
    private int[] colors;
    private int buttonDrawable;
    private int chosenColor;
    private OnPickListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    /** The colours, from an array resource. */
    public ColorPicker setColors(int arrayRes) {
        TypedArray array = activity.getResources().obtainTypedArray(arrayRes);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        return this;
    }

    public ColorPicker setButtonDrawable(int drawableRes) {
        buttonDrawable = drawableRes;
        return this;
    }

    public ColorPicker setListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker setChosenColor(int color) {
        chosenColor = color;
        return this;
    }

    public void show() {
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
                    listener.onPick(index, color);
                    dialog.dismiss();
                }
            });
            grid.addView(button, size, size);
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });
        dialog.show();
    }
}
