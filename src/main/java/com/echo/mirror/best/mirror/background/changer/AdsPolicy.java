package com.echo.mirror.best.mirror.background.changer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Values the screens hand to each other, and the network and storage permission checks.
 */
public class AdsPolicy {

    /**
     * Static, so values pass between screens until overwritten and are lost when the process
     * restarts.
     */
    public static int selectionMode;
    public static int mirrorMode;
    public static int sourceMode;
    public static int shareState;
    public static boolean autoCutSelected;
    public static Bitmap cutBitmap;
    public static Bitmap pickedBitmap;
    public static Bitmap currentBitmap;
    public static Bitmap sharedBitmap;
    public static String selectedImagePath;
    public static String imagePath;
    // Encrypted base url of the more-apps list (read by Main_scrn.decrypt); empty means none.
    public static String encryptedAppsUrl = "";
    public static String appsUrlSuffix = "apps.json";

    // Whether there is an active network that is connected.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Asks for the two storage permissions with requestCode when they are not granted yet.
    public static void setup(Activity activity, int requestCode) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            // One missing permission asks for both; the return makes sure only one request is
            // shown.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The answer comes back to the activity's onRequestPermissionsResult with this
                // requestCode.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
    }
}
