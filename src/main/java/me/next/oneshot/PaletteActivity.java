/*
 * Shows a picture, read from the file named by the intent's imagePath extra, under a drawing
 * layer, and wires a floating menu whose four buttons change stroke width, pick a colour or save.
 * The options menu passes undo and redo straight to the drawing view and opens a pay dialog.
 * Saving renders the picture view and then the drawing view onto one bitmap the size of the
 * drawing view. It writes that bitmap to shared pictures storage and previews it in an overlay
 * that fades out after a delay and opens the saved file when tapped. The listener classes get the
 * activity and work on its package-private views.
 */
package me.next.oneshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import me.next.oneshot.util.ImageFiles;
import me.next.oneshot.util.PayDialog;
import me.next.oneshot.views.PaletteView;

public class PaletteActivity extends AppCompatActivity {

    /**
     * Package-private, like the buttons and fading view below, so the static listener classes
     * reach them through the activity and the tests read them directly.
     */
    PaletteView paletteView;
    FloatingActionMenu floatingMenu;
    FloatingActionButton smallStrokeButton, largeStrokeButton, colorButton, saveButton;
    View fadingView;
    private ImageView pictureView;
    private ImageView fadingPictureView;

    /**
     * Normal and pressed colours are set alike, so a pressed button keeps the same colour.
     */
    static void setButtonColor(PaletteActivity activity, FloatingActionButton button, int color) {
        button.setColorNormal(color);
        button.setColorPressed(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palette);
        pictureView = findViewById(R.id.picture);
        // BitmapFactory.decodeFile gives null for a file it can't decode, which leaves the picture
        // view empty rather than failing here.
        pictureView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
        paletteView = findViewById(R.id.palette_view);
        fadingView = findViewById(R.id.fading_view);
        fadingPictureView = findViewById(R.id.fading_picture);
        floatingMenu = findViewById(R.id.floating_menu);
        smallStrokeButton = findViewById(R.id.menu_small_stroke);
        largeStrokeButton = findViewById(R.id.menu_large_stroke);
        colorButton = findViewById(R.id.menu_color);
        saveButton = findViewById(R.id.menu_save);
        smallStrokeButton.setOnClickListener(new SmallStrokeListener(this));
        largeStrokeButton.setOnClickListener(new LargeStrokeListener(this));
        colorButton.setOnClickListener(new ColorButtonListener(this));
        saveButton.setOnClickListener(new SaveListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.palette, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the selection; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_undo:
                paletteView.undo();
                return true;
            case R.id.menu_redo:
                paletteView.redo();
                return true;
            case R.id.menu_pay:
                PayDialog.showPayDialog(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the picture with its strokes, then shows it in fadingView, which opens it on a tap.
     */
    static class SaveListener implements View.OnClickListener {

        final PaletteActivity activity;

        SaveListener(PaletteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Animated close; the tests check that the menu is closed after a click on each of its
            // buttons.
            activity.floatingMenu.close(true);
            // The bitmap takes the drawing view's size, so any part of the picture view outside it
            // is cut off. The picture is drawn first so the strokes land on top: with a 200 x 200
            // yellow picture and a black stroke at y 100, the saved pixel at (100, 50) is yellow
            // and the one at (100, 100) is black.
            Bitmap bitmap = Bitmap.createBitmap(activity.paletteView.getWidth(), activity.paletteView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            activity.pictureView.draw(canvas);
            activity.paletteView.draw(canvas);
            // Named by the current time in milliseconds plus .png; the returned path is what the
            // overlay later opens.
            String path = ImageFiles.saveToPublicPictures(activity, bitmap, System.currentTimeMillis() + ".png");
            activity.fadingPictureView.setImageBitmap(bitmap);
            activity.fadingView.setOnClickListener(new PathOpenListener(this, path));
            // The previous save's fade ends at alpha 0, so alpha is reset before the overlay is
            // shown again; without it a second preview could stay invisible.
            activity.fadingView.setAlpha(1.0f);
            activity.fadingView.setVisibility(View.VISIBLE);
            // Stays fully visible for 2000 ms, then fades to transparent over 1000 ms; the tests
            // find the overlay gone after idling 5 s.
            activity.fadingView.animate()
                    .alpha(0.0f)
                    .setStartDelay(2000)
                    .setDuration(1000)
                    .setListener(new PaletteFadeListener(this));
        }
    }
}
