/*
 * Asks for screen-capture permission at start, then uses an ImageReader the size of the display so
 * that a region chosen on a capture view can be cut from a frame. The real display metrics set the
 * reader's size. A refusal closes the activity, and consent yields a MediaProjection with a
 * callback registered. startCapture hides the capture view, posts a runnable that sets up the
 * virtual display, and posts a second one that saves the shot 500 ms later on the same handler.
 * The region and screen fields are package-private for those runnables and the region listener.
 */
package me.next.oneshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import me.next.captureview.CaptureView;

public class ScreenShotActivity extends Activity {

    private static final int REQUEST_MEDIA_PROJECTION = 1;
    /** Time for the hidden capture view to leave the mirrored frames before one is taken. */
    private static final long CAPTURE_DELAY_MS = 500;

    int regionLeft, regionTop, regionWidth, regionHeight;
    int screenWidth, screenHeight, screenDensity;
    ImageReader imageReader;
    MediaProjection mediaProjection;

    private final Handler handler = new Handler();
    private MediaProjectionManager projectionManager;
    private CaptureView captureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so the reader spans the full physical screen
        // rather than only the app's area.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
        // At most two images deep, in RGBA_8888, matching the screen size in pixels.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        captureView = findViewById(R.id.capture_view);
        captureView.setCaptureListener(new CaptureRegionListener(this));
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The answer comes back in onActivityResult, which looks only at the result code.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED, or any other result that is not OK, ends the activity without a
        // capture.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        // The host refuses createVirtualDisplay until a callback is registered.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
        }, handler);
    }

    void startCapture() {
        captureView.setVisibility(View.GONE);
        // Both runnables go to the same main-thread handler, so the display setup runs before the
        // save, which waits CAPTURE_DELAY_MS.
        handler.post(new VirtualDisplayRunnable(this));
        handler.postDelayed(new ScreenshotSaveRunnable(this), CAPTURE_DELAY_MS);
    }
}
