/*
 * Saves bitmaps as PNG-compressed files into a named Pictures subfolder, either app-specific
 * external storage or the shared public folder. After writing, it broadcasts a media scan of the
 * folder. Each save creates the folder first, writes the file, then scans, and returns the file's
 * absolute path.
 */
package me.next.oneshot.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFiles {

    /**
     * The folder sits under getExternalFilesDir(DIRECTORY_PICTURES) and is returned whether or not
     * mkdirs succeeds. mkdirs also returns false when the folder already exists, which logs the
     * error as well.
     */
    public static File getAppPicturesDir(Context context, String dirName) {
        File mediaDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), dirName);
        if (!mediaDir.mkdirs()) {
            Log.e("OneShot", "Directory not created");
        }
        return mediaDir;
    }

    /**
     * Same as getAppPicturesDir, but rooted at the shared public Pictures directory rather than
     * the app's own.
     */
    public static File getPublicPicturesDir(String dirName) {
        File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        if (!pictureDir.mkdirs()) {
            Log.e("OneShot", "Directory not created");
        }
        return pictureDir;
    }

    public static String saveToPublicPictures(Context context, Bitmap bitmap, String fileName) {
        File pictureDir = ImageFiles.getPublicPicturesDir("OneShot");
        String path = ImageFiles.writePng(bitmap, fileName, pictureDir);
        // The scan covers the folder rather than the single file, so everything written there is
        // offered to the media scanner.
        ImageFiles.scanMedia(context, pictureDir);
        return path;
    }

    /**
     * ScreenshotSaveRunnable uses this with the name "temp". An earlier file with that name is
     * replaced by writePng.
     */
    public static String saveToAppPictures(Context context, Bitmap bitmap, String fileName) {
        File pictureDir = ImageFiles.getAppPicturesDir(context, "OneShot");
        String path = ImageFiles.writePng(bitmap, fileName, pictureDir);
        ImageFiles.scanMedia(context, pictureDir);
        return path;
    }

    private static void scanMedia(Context context, File targetDir) {
        Uri uri = Uri.fromFile(targetDir);
        // From KitKat onward, a scan-file broadcast with the folder URI is sent. Older versions
        // get a media-mounted broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, uri));
        }
    }

    private static String writePng(Bitmap bitmap, String fileName, File targetDir) {
        // A null or empty name falls back to a millisecond timestamp name, so unnamed saves rarely
        // overwrite one another.
        if (TextUtils.isEmpty(fileName)) fileName = System.currentTimeMillis() + ".jpg";
        File pngFile = new File(targetDir, fileName);
        // An existing file with the same name is deleted first, so the new image replaces it.
        if (pngFile.exists()) {
            pngFile.delete();
        }
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream fos = new FileOutputStream(pngFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return pngFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when opening or writing the file throws. Callers then get an empty path
        // instead of an exception.
        return "";
    }
}
