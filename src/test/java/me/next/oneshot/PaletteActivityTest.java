/*
 * Robolectric tests of PaletteActivity run with native graphics, so drawing yields real pixels
 * that can be read back. Each test starts the activity on a saved 200 x 200 yellow picture, makes
 * horizontal strokes from x 20 to 180 with synthetic touches, and samples pixels at x 100 by
 * rendering a single view into a fresh bitmap. They cover undo and redo, stroke widths, colour
 * picking through the dialog with the tinting of the menu, and saving with its preview overlay.
 */
package me.next.oneshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;

import me.next.oneshot.util.ImageFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteActivityTest {

    /**
     * Expected colour of the picker's second swatch: after it is tapped, new strokes and all four
     * buttons take this value.
     */
    private static final int RED = 0xFFF44336;
    private final Context app = RuntimeEnvironment.getApplication();

    /** PaletteActivity as ScreenshotSaveRunnable starts it, on a 200 x 200 yellow picture. */
    static PaletteActivity launch(Context app) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        Intent intent = new Intent(app, PaletteActivity.class)
                .putExtra("imagePath", ImageFiles.saveToAppPictures(app, picture, "picture"));
        // setup() runs the lifecycle through resume and makes the activity visible, so the views
        // are laid out and have sizes to draw at.
        return Robolectric.buildActivity(PaletteActivity.class, intent).setup().get();
    }

    private static int pixel(View view, int x, int y) {
        // Draws only this view, so on the drawing view an unstroked pixel reads 0, fully
        // transparent, whatever the picture below shows.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Down, one move and up share a timestamp, giving a single straight segment between the
        // two points in view coordinates.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void strokeAt(PaletteActivity activity, int y) {
        drag(activity.paletteView, 20, y, 180, y);
    }

    private static void click(PaletteActivity activity, FloatingActionButton button) {
        // Opened without animation so the button can be clicked; the assertion then proves that
        // the click closed the menu.
        activity.floatingMenu.open(false);
        button.performClick();
        assertFalse(activity.floatingMenu.isOpened());
    }

    private static ViewGroup colorDialog(PaletteActivity activity) {
        click(activity, activity.colorButton);
        // The colour button shows the picker as an AlertDialog whose view is the grid of swatch
        // buttons.
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void showsThePictureAndUndoesAndRedoesStrokes() throws Exception {
        PaletteActivity activity = launch(app);
        assertEquals(Color.YELLOW, pixel(activity.findViewById(R.id.picture), 100, 100));
        strokeAt(activity, 50);
        strokeAt(activity, 150);
        // Undo removes only the latest stroke, at y 150, and redo brings it back, while the stroke
        // at y 50 stays.
        shadowOf(activity).clickMenuItem(R.id.menu_undo);
        assertEquals(Color.BLACK, pixel(activity.paletteView, 100, 50));
        assertEquals(0, pixel(activity.paletteView, 100, 150));
        shadowOf(activity).clickMenuItem(R.id.menu_redo);
        assertEquals(Color.BLACK, pixel(activity.paletteView, 100, 150));

        // A stroke after an undo drops what could have been redone.
        activity.paletteView.undo();
        strokeAt(activity, 100);
        activity.paletteView.redo();
        assertEquals(0, pixel(activity.paletteView, 100, 150));
    }

    @Test
    public void strokeButtonsWidenOnlyLaterStrokes() throws Exception {
        PaletteActivity activity = launch(app);
        strokeAt(activity, 20);
        click(activity, activity.smallStrokeButton);
        strokeAt(activity, 60);
        click(activity, activity.largeStrokeButton);
        strokeAt(activity, 120);
        // Each stroke is centred on its y. The first, drawn before any button, covers 3 but not 7
        // pixels off centre; the small one covers 7 but not 10; the large one covers 13 but not
        // 16. The first stroke is checked after both buttons, so it kept its width.
        int[] inside = {23, 67, 133}, outside = {27, 70, 136};
        for (int i = 0; i < 3; i++) {
            assertEquals(Color.BLACK, pixel(activity.paletteView, 100, inside[i]));
            assertEquals(0, pixel(activity.paletteView, 100, outside[i]));
        }
    }

    @Test
    public void aColourPickTintsTheMenuAndLaterStrokes() throws Exception {
        PaletteActivity activity = launch(app);
        int menuColor = activity.floatingMenu.getMenuButtonColorNormal();
        colorDialog(activity);
        // Cancelling the dialog leaves the stroke colour black and the menu button colour
        // unchanged.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals(Color.BLACK, activity.paletteView.getPaintStrokeColor());
        assertEquals(menuColor, activity.floatingMenu.getMenuButtonColorNormal());

        strokeAt(activity, 50);
        ViewGroup colors = colorDialog(activity);
        // The first swatch carries the check mark because it matches the current stroke colour,
        // black.
        assertEquals("\u2713", ((TextView) colors.getChildAt(0)).getText().toString());
        colors.getChildAt(1).performClick();
        // Picking a swatch also dismisses the dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        strokeAt(activity, 150);
        // The earlier stroke stays black; only the later one is red.
        assertEquals(Color.BLACK, pixel(activity.paletteView, 100, 50));
        assertEquals(RED, pixel(activity.paletteView, 100, 150));
        for (FloatingActionButton button : new FloatingActionButton[]{activity.smallStrokeButton,
                activity.largeStrokeButton, activity.colorButton, activity.saveButton}) {
            assertEquals(RED, button.getColorNormal());
        }
        // After the red swatch, the menu icon is tinted with SRC_ATOP and the menu button switches
        // to colorPrimaryDark.
        assertEquals(new PorterDuffColorFilter(RED, PorterDuff.Mode.SRC_ATOP),
                activity.floatingMenu.getMenuIconView().getColorFilter());
        assertEquals(app.getColor(R.color.colorPrimaryDark), activity.floatingMenu.getMenuButtonColorNormal());

        colorDialog(activity).getChildAt(0).performClick();
        // Picking the first swatch again puts colorAccent back on the menu button.
        assertEquals(app.getColor(R.color.colorAccent), activity.floatingMenu.getMenuButtonColorNormal());
    }

    @Test
    public void saveWritesThePictureWithItsStrokesAndATapOpensIt() throws Exception {
        PaletteActivity activity = launch(app);
        strokeAt(activity, 100);
        click(activity, activity.saveButton);

        // The save lands in the OneShot folder of the public pictures directory, one file for this
        // one save.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OneShot");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // Above the stroke only the yellow picture shows, and on the stroke it is black, so the
        // picture was drawn beneath the strokes.
        assertEquals(Color.YELLOW, saved.getPixel(100, 50));
        assertEquals(Color.BLACK, saved.getPixel(100, 100));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast asks the media scanner to scan the folder, not the single file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(dir), scan.getData());

        assertEquals(View.VISIBLE, activity.fadingView.getVisibility());
        activity.fadingView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(files[0]), view.getData());
        assertEquals("image/*", view.getType());
        // Five seconds cover the 2 s start delay and the 1 s fade; afterwards the overlay is GONE,
        // not merely transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.fadingView.getVisibility());
    }
}
