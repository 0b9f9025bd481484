package me.next.oneshot;

import android.view.View;

import me.next.oneshot.util.PathLauncher;

class PathOpenListener implements View.OnClickListener {

    final PaletteActivity.SaveListener panel;
    /**
     * Fixed at construction, so every click on this view opens the same path.
     */
    final String path;

    PathOpenListener(PaletteActivity.SaveListener panel, String path) {
        this.panel = panel;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        PathLauncher.launch(panel.activity, path);
    }
}
