/*
 * Sets the brush width for strokes drawn after the click to the small size, then closes the
 * floating menu.
 */
package me.next.oneshot;

import android.view.View;

class SmallStrokeListener implements View.OnClickListener {

    final PaletteActivity activity;

    SmallStrokeListener(PaletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 16 sits between PaletteView's default of 8 and LargeStrokeListener's 28, and applies
        // only to new strokes.
        activity.paletteView.setPaintStrokeWidth(16.0f);
        activity.floatingMenu.close(true);
    }
}
