/*
 * Opens a color picker dialog when the palette's color button is clicked. ColorSelectedListener
 * reaches the activity through this listener's activity field to apply the chosen color.
 */
package me.next.oneshot;

import android.view.View;

import colorpicker.ColorPicker;

class ColorButtonListener implements View.OnClickListener {

    final PaletteActivity activity;

    ColorButtonListener(PaletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the floating menu first, so the dialog is not shown over an open menu.
        activity.floatingMenu.close(true);
        final ColorPicker dlg = new ColorPicker(activity);
        dlg.setColumns(4);
        dlg.setColors(R.array.colors);
        dlg.setButtonDrawable(R.drawable.round_button);
        // The current stroke color from PaletteView is preselected, and the dialog's picks are
        // routed to ColorSelectedListener.
        dlg
            .setListener(new ColorSelectedListener(this))
            .setChosenColor(activity.paletteView.getPaintStrokeColor())
            .setColumns(5)
            .show();
    }
}
