/*
 * Sets the brush width for strokes drawn after the click to the large size, then closes the
 * floating menu.
 */
package me.next.oneshot;

import android.view.View;

class LargeStrokeListener implements View.OnClickListener {

    final PaletteActivity activity;

    LargeStrokeListener(PaletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 28 is wider than SmallStrokeListener's 16 and PaletteView's default of 8. Existing
        // strokes keep their own Paint.
        activity.paletteView.setPaintStrokeWidth(28.0f);
        activity.floatingMenu.close(true);
    }
}
