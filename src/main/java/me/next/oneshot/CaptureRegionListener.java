/*
 * Records the rectangle the user drags in the capture view into ScreenShotActivity's region
 * fields, then starts the capture. ScreenshotSaveRunnable later reads these fields to crop the
 * screenshot.
 */
package me.next.oneshot;

import android.graphics.Rect;

class CaptureRegionListener implements me.next.captureview.CaptureListener {

    final ScreenShotActivity activity;

    CaptureRegionListener(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCapture(Rect region) {
        activity.regionLeft = region.left;
        activity.regionTop = region.top;
        // Math.abs keeps the width and height non-negative even if the edges arrive swapped. For
        // example, left 100 and right 300 give a width of 200.
        activity.regionWidth = Math.abs(region.left - region.right);
        activity.regionHeight = Math.abs(region.top - region.bottom);
        // The region fields must be filled before this call, because the capture path reads them
        // once the image arrives.
        activity.startCapture();
    }

    @Override
    public void onCancel() {

    }
}
