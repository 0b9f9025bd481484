package me.next.oneshot;

import android.view.View;

class ColorButtonListener implements View.OnClickListener {

    final PaletteActivity activity;

    ColorButtonListener(PaletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.floatingMenu.close(true);
        final b.a.a.b_2 dlg = new b.a.a.b_2(activity);
        dlg.c(4);
        dlg.a(R.array.colors);
        dlg.d(R.drawable.round_button);
        // The dialog gets the current stroke color. ColorSelectedListener applies whatever is
        // picked to the view and the menu.
        dlg
            .a(new ColorSelectedListener(this))
            .b(activity.paletteView.getPaintStrokeColor())
            .c(5)
            .a();
    }
}
