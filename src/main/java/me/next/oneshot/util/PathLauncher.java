package me.next.oneshot.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PathLauncher {

    /**
     * Opens the picture at path in the device's image viewer.
     */
    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        activity.startActivity(intent);
    }
}
