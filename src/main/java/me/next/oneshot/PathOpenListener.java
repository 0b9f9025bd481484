/*
 * Opens a file path stored at construction time when its view is clicked. PathLauncher does the
 * launching, using the activity reached through the owning SaveListener.
 */
package me.next.oneshot;

import android.view.View;

import me.next.oneshot.util.PathLauncher;

class PathOpenListener implements View.OnClickListener {

    final PaletteActivity.SaveListener owner;
    final String path;

    PathOpenListener(PaletteActivity.SaveListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        PathLauncher.launch(owner.activity, path);
    }
}
