/*
 * Creates a virtual display that mirrors the screen at ScreenShotActivity's width, height and
 * density. Frames are rendered into the ImageReader's surface, where ScreenshotSaveRunnable reads
 * them.
 */
package me.next.oneshot;

import android.hardware.display.DisplayManager;

class VirtualDisplayRunnable implements Runnable {

    final ScreenShotActivity activity;

    VirtualDisplayRunnable(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // mediaProjection and imageReader must already be set on the activity. No callback or
        // handler is passed, so no display state changes are reported here.
        activity.mediaProjection.createVirtualDisplay(
                "screen-mirror",
                activity.screenWidth,
                activity.screenHeight,
                activity.screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                activity.imageReader.getSurface(),
                null,
                null);
    }
}
