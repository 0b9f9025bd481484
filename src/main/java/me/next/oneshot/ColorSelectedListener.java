/*
 * Applies a color picked in the dialog across PaletteActivity. It becomes the brush color for new
 * strokes and tints the save, stroke-size and color buttons and the floating menu icon. It also
 * picks a background for the floating menu button.
 */
package me.next.oneshot;

import android.graphics.PorterDuff;

import colorpicker.ColorPicker;

class ColorSelectedListener implements ColorPicker.OnPickListener {

    final ColorButtonListener owner;

    ColorSelectedListener(ColorButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPick(int index, int color) {
        // PaletteView copies its color into a Paint only when a stroke starts, so lines already
        // drawn keep their color.
        owner.activity.paletteView.setPaintStrokeColor(color);
        PaletteActivity.setButtonColor(owner.activity, owner.activity.saveButton, color);
        PaletteActivity.setButtonColor(owner.activity, owner.activity.smallStrokeButton, color);
        PaletteActivity.setButtonColor(owner.activity, owner.activity.largeStrokeButton, color);
        PaletteActivity.setButtonColor(owner.activity, owner.activity.colorButton, color);
        owner.activity.floatingMenu.getMenuIconView().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // When the pick equals the black resource color, the menu button background becomes
        // colorAccent; any other color gives colorPrimaryDark.
        if (color == owner.activity.getResources().getColor(R.color.black)) {
            owner.activity.floatingMenu.setMenuButtonColorNormal(owner.activity.getResources().getColor(R.color.colorAccent));
        } else {
            owner.activity.floatingMenu.setMenuButtonColorNormal(owner.activity.getResources().getColor(R.color.colorPrimaryDark));

        }
    }

    @Override
    public void onCancel() {

    }
}
