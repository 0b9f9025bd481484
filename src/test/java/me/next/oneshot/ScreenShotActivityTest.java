/*
 * Tests the screenshot flow from launch to saved crop with Robolectric and native graphics.
 * ShadowScreen replaces ImageReader.acquireLatestImage so the activity reads a synthetic Frame
 * whose pixels encode their own coordinates, which lets a saved crop be checked pixel by pixel
 * against where it came from. The capture helper launches through the package's launch intent,
 * grants the projection request with a fake binder, installs a frame, drags on the capture view
 * and idles past the save delay. Results land at Pictures/OneShot/temp under the app's external
 * files directory, and that path is handed to PaletteActivity.
 */
package me.next.oneshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScreenShotActivityTest.ShadowScreen.class)
public class ScreenShotActivityTest {

    /** The screen: the mirror's latest frame is the one a test puts here. */
    @Implements(ImageReader.class)
    public static class ShadowScreen {
        /**
         * Shared across the test class; each capture sets it before dragging, and until then the
         * shadow returns null.
         */
        static Image frame;

        @Implementation
        protected Image acquireLatestImage() {
            return frame;
        }
    }

    /** A frame of the given size whose rows are followed by paddingPixels of zeros. */
    static class Frame extends Image {
        final int width, height, rowStride;
        final ByteBuffer buffer;

        Frame(int width, int height, int padding) {
            this.width = width;
            this.height = height;
            // Bytes per row including padding, four per pixel: width 100 with padding 8 gives 432
            // bytes, the last 32 of them zero.
            rowStride = (width + padding) * 4;
            // Only the first width columns are set; the padding columns keep the fresh bitmap's
            // zeros.
            Bitmap padded = Bitmap.createBitmap(width + padding, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    padded.setPixel(x, y, pixel(x, y));
                }
            }
            buffer = ByteBuffer.allocate(padded.getByteCount());
            padded.copyPixelsToBuffer(buffer);
            // copyPixelsToBuffer leaves the position at the end; rewinding lets readers start at
            // byte 0.
            buffer.rewind();
        }

        static int pixel(int x, int y) {
            // An opaque colour built from the coordinates: (300, 20) gives rgb(44, 20, 99), since
            // values wrap every 256 pixels.
            return Color.rgb(x % 256, y % 256, 99);
        }

        @Override public int getFormat() { return PixelFormat.RGBA_8888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            // A single plane with 4-byte pixels; rows are rowStride apart, so a reader must skip
            // the padding at the end of each row.
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 4; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Where the activity writes the cropped region; PaletteActivity receives this absolute path.
     */
    private final File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OneShot/temp");

    private ScreenShotActivity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(launcher.getComponent().getClassName());
        // The cast fails unless the app's launcher activity is ScreenShotActivity.
        return (ScreenShotActivity) Robolectric.buildActivity(type.asSubclass(Activity.class), launcher).setup().get();
    }

    /** Launches, checks the capture request, allows it as the system would, then drags. */
    private ScreenShotActivity capture(int padding, int fromX, int fromY, int toX, int toY) throws Exception {
        ScreenShotActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // The permission request is also queued as a plain started activity; taking it here leaves
        // the palette launch as the next one.
        shadow.getNextStartedActivity();
        MediaProjectionManager manager = app.getSystemService(MediaProjectionManager.class);
        assertEquals(manager.createScreenCaptureIntent().getComponent(), request.getComponent());
        Binder binder = new Binder();
        // A proxy IMediaProjection answers true to every boolean call, 0 to every int call and
        // null otherwise, which lets the projection be built from this binder.
        binder.attachInterface((IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? true : method.getReturnType() == int.class ? 0 : null),
                IMediaProjection.class.getName());
        // Sent in the extra that MediaProjectionManager reads the projection binder from, as the
        // system's consent screen would send it.
        shadow.receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder));
        // Sized to the screen the activity measured, so the crop coordinates map onto the frame
        // directly.
        ShadowScreen.frame = new Frame(activity.screenWidth, activity.screenHeight, padding);
        PaletteActivityTest.drag(activity.findViewById(R.id.capture_view), fromX, fromY, toX, toY);
        // One second covers the 500 ms capture delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private void assertSavedRegion(int left, int top, int width, int height) {
        Bitmap region = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(width, region.getWidth());
        assertEquals(height, region.getHeight());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                assertEquals(Frame.pixel(left + x, top + y), region.getPixel(x, y));
            }
        }
    }

    @Test
    public void launcherAsksForCaptureAndADragSavesTheRegionAndOpensThePalette() throws Exception {
        // Dragging from (10, 20) to (60, 50) gives a region at left 10 and top 20, 50 wide and 30
        // high.
        ScreenShotActivity activity = capture(0, 10, 20, 60, 50);
        assertTrue(activity.isFinishing());
        assertSavedRegion(10, 20, 50, 30);
        Intent palette = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaletteActivity.class.getName(), palette.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), palette.getStringExtra("imagePath"));
    }

    @Test
    public void refusalClosesTheActivity() throws Exception {
        ScreenShotActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // The refusal comes with no data intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zeroSizeRegionSavesNothingAndStaysOpen() throws Exception {
        // Down and up at the same point leave a 0 x 0 region: nothing is saved, the activity stays
        // open and nothing is started.
        ScreenShotActivity activity = capture(0, 30, 40, 30, 40);
        assertFalse(saved.exists());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void paddedRowsAreTrimmedUpToTheRightEdge() throws Exception {
        int right = app.getResources().getDisplayMetrics().widthPixels;
        // From (right − 20, 5) to (right, 15): a 20 x 10 region ending at the last screen column,
        // in a frame with 8 padding pixels per row.
        ScreenShotActivity activity = capture(8, right - 20, 5, right, 15);
        assertSavedRegion(right - 20, 5, 20, 10);

        // A blank first column and content in the padding: the crop keeps the screen's width.
        Frame frame = new Frame(right + 8, activity.screenHeight, 0) {
            // The buffer rows are right + 8 pixels wide with real content in the last 8, while the
            // frame reports only the screen width.
            @Override public int getWidth() { return right; }
        };
        // Clears the first pixel of row 0, the four bytes at offset 0.
        frame.buffer.putInt(0, 0);
        ShadowScreen.frame = frame;
        PaletteActivityTest.drag(activity.findViewById(R.id.capture_view), right - 20, 5, right, 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Here the expected pixels start one column to the right of the drag, at right − 19, while
        // the size stays 20 x 10.
        assertSavedRegion(right - 19, 5, 20, 10);
    }
}
