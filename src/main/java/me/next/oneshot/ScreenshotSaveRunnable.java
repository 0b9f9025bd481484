package me.next.oneshot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

import me.next.oneshot.util.ImageFiles;

/**
 * Reads the latest frame from ScreenShotActivity's ImageReader and turns it into a screen-sized
 * bitmap. It crops that bitmap to the region CaptureRegionListener recorded, writes the crop to
 * app storage, and hands the file path to PaletteActivity. It depends on VirtualDisplayRunnable
 * having sent the mirrored screen to the reader's surface.
 */
class ScreenshotSaveRunnable implements Runnable {

    final ScreenShotActivity activity;

    ScreenshotSaveRunnable(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // acquireLatestImage returns the newest frame and drops older ones, so the capture
        // reflects the most recent screen state.
        Image image = activity.imageReader.acquireLatestImage();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // rowPadding is the number of bytes each row holds beyond its visible pixels. For example,
        // rowStride 4352 with pixelStride 4 and width 1080 gives 4352 - 4320 = 32 bytes.
        int rowPadding = rowStride - pixelStride * width;
        // The bitmap is widened by rowPadding / pixelStride columns (8 in the example, so 1088
        // wide), making its row size match the buffer for copyPixelsFromBuffer.
        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // Closing the image returns its buffer to the reader once the pixels are copied into the
        // bitmap.
        image.close();

        // Trim the empty columns left by the row padding
        if (width != activity.screenWidth || rowPadding != 0) {
            // Only the top row is scanned. Its first and last non-zero pixels mark where the real
            // content starts and ends.
            int[] line = new int[width + rowPadding / pixelStride];
            bitmap.getPixels(line, 0, width + rowPadding / pixelStride, 0, 0, width + rowPadding / pixelStride, 1);
            // If the row is entirely zero, these defaults leave the whole padded width in range,
            // and the cap below still limits it.
            int firstColumn = 0, lastColumn = width + rowPadding / pixelStride;
            for (int i = 0; i < line.length; ++i) {
                if (line[i] != 0) {
                    firstColumn = i;
                    break;
                }
            }
            for (int i = line.length - 1; i >= 0; --i) {
                if (line[i] != 0) {
                    lastColumn = i + 1;
                    break;
                }
            }
            // The crop never exceeds the smaller of the frame width and the screen width. For
            // example, with firstColumn 0 and lastColumn 1088, the crop is capped at 1080 columns.
            int cropWidth = Math.min(width, activity.screenWidth);
            bitmap = Bitmap.createBitmap(
                    bitmap,
                    firstColumn,
                    0,
                    (lastColumn - firstColumn > cropWidth ? cropWidth + firstColumn : lastColumn) - firstColumn,
                    height);
        }
        if (activity.regionWidth > 0 && activity.regionHeight > 0) {
            // The recorded region must fall inside the trimmed bitmap, otherwise
            // Bitmap.createBitmap throws. When the region has zero width or height, nothing is
            // saved and no editor opens.
            Bitmap regionBmp = Bitmap.createBitmap(bitmap, activity.regionLeft, activity.regionTop, activity.regionWidth, activity.regionHeight);
            String path = ImageFiles.saveToAppPictures(activity.getApplicationContext(), regionBmp, "temp");
            // The path travels to PaletteActivity as the "imagePath" extra, while the screenshot
            // activity finishes.
            activity.finish();
            Intent intent = new Intent(activity.getApplicationContext(), PaletteActivity.class);
            intent.putExtra("imagePath", path);
            activity.startActivity(intent);
        }
        // Only the full-size bitmap is released here. The cropped region bitmap is left as it is.
        bitmap.recycle();
    }
}
