// Stand-in for the capture view library, which no registry serves: what ScreenShotActivity calls.
package me.next.captureview;

import android.graphics.Rect;

public interface CaptureListener {

    void onCapture(Rect region);

    void onCancel();
}
