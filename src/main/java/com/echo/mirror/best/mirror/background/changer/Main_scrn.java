/*
 * Runs the app's main menu screen and its auto-cut flow. A tap on the auto-cut entry asks for
 * storage permission and opens the gallery picker. onActivityResult then downsamples the chosen
 * photo and turns it upright from its EXIF tag, runs image segmentation on it and crops the
 * foreground mask to its bounding box. SaveImageTask writes the result as a PNG off the main
 * thread, hands it to MediaScanner and opens the mirror screen. Fields carry the state between
 * these steps: progressDialog, resultBitmap, segmentedBitmap, foregroundBitmap and savedPath.
 * Interstitial and native ads and a "more apps" grid load alongside, the grid from a JSON address
 * that decrypt recovers.
 */
package com.echo.mirror.best.mirror.background.changer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.d.b.a.a.d_2;
import b.d.b.a.a.e_2;
import b.d.b.a.a.q;
import b.d.b.a.a.r;
import b.d.b.a.a.t.c_2;
import b.d.b.a.e.a.d2;
import b.d.b.a.e.a.fh2;
import b.d.b.a.e.a.ih2;
import b.d.b.a.e.a.m4;
import b.d.b.a.e.a.mg2;
import b.d.b.a.e.a.oh2;
import b.d.b.a.e.a.ta;
import b.d.b.a.e.a.x4;
import b.d.b.a.e.a.zh2;

import com.echo.mirror.best.mirror.background.changer.mirros.acts.Oignal_mirror;
import com.echo.mirror.best.mirror.background.changer.savemethods.Gridview_save;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.moreapps.ads.data.MoreAppsData;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.tomorrow.app.store.json.AppsAdapter;
import com.tomorrow.app.store.json.JsonFetcher;
import com.tomorrow.app.store.json.Min_scollvr;
import com.tomorrow.app.store.json.UrlOpener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every menu view. It also implements UrlOpener, so the
 * AppsAdapter built in LoadAppsTask can open links through openUrl.
 */
public class Main_scrn extends Activity implements View.OnClickListener,UrlOpener {

    //Ads

    public View dividerView;
    public Min_scollvr appsGrid;
    public TextView moreAppsText;

    public AppsAdapter appsAdapter;
    public b.d.b.a.a.t.j nativeAd;
    /**
     * Set from segmentedBitmap in the segmentation success callback; saveBitmapToFile reads it
     * through the activity reference and crops it again before writing.
     */
    public Bitmap foregroundBitmap = null;
    /**
     * Written by SaveImageTask on its background thread and read in onPostExecute, which runs
     * after it; an empty string marks a failed write.
     */
    public String savedPath;
    /**
     * Raw foreground bitmap returned by the segmentation result, before cropping.
     */
    public Bitmap foregroundMask = null;
    public ImageView previewPane;



    /**
     * Passed to chooseImage as the request code and matched in onActivityResult, so only results
     * from the gallery pick start segmentation.
     */
    public int pickRequestCode = 2020;

    public MLImageSegmentationAnalyzer segmenter;


    /**
     * Filled lazily from the preview pane's parent size on the first pick and kept for later
     * picks; onSaveInstanceState stores them only when set.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    /**
     * Starts at 500 and is overwritten in onCreate with the display width in pixels; being static,
     * it holds the last value any instance wrote.
     */
    public static int screenWidth = 500;
    public Bitmap segmentedBitmap = null;
    public ProgressDialog progressDialog;
    public b.d.b.a.a.j interstitialAd;



    /**
     * Static, so the last picked URI outlives a single activity instance; onSaveInstanceState also
     * puts it in the bundle.
     */
    public static Uri selectedImageUri;

    /**
     * Passed to Permissions.check for the auto-cut entry, which calls back onGranted only when
     * both storage permissions are held.
     */
    public String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };

    /**
     * Downsampled, EXIF-rotated copy of the picked image; it is both shown in previewPane and fed
     * to the segmenter.
     */
    public Bitmap resultBitmap;
    public LinearLayout autoCutLayout;
    public LinearLayout creationLayout;
    public LinearLayout shareLayout;
    public LinearLayout rateLayout;
    public LinearLayout portraitLayout;
    public ImageView autoCutImage;
    public ImageView creationImage;
    public ImageView shareImage;
    public ImageView rateImage;
    public ImageView portraitImage;
    public TextView autoCutText;
    public TextView creationText;
    public TextView shareText;
    public TextView rateText;
    public TextView portraitText;


    /**
     * Sets up in this order: layout, screen width, interstitial set-up and first request, native
     * ad, the more-apps task, then the view bindings. The ad block and the more-apps block each
     * swallow their exceptions, so a failure there does not stop the click listeners below from
     * being attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mianscreen);

        Display display = getWindowManager().getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        screenWidth = size.x;

        interstitialAd = new b.d.b.a.a.j(this);
        interstitialAd.a(getString(R.string.ad_unit_id));
      // The callback routes through showInterstitialAdOnClose to showInterstitialAd, which
      // requests a new ad whenever interstitialAd.a() reports false.
      interstitialAd.a(new b.d.b.a.a.c_2() {
            @Override
            public void a() {
                showInterstitialAdOnClose(Main_scrn.this);
            }
        });
        // First request, issued right after the ad unit id and listener are set on interstitialAd.
        showInterstitialAd();
        try {
            RelativeLayout nativeadlayout = findViewById(R.id.nativeadrelatiview);
            if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
                Utils.initializeAds(Main_scrn.this, this.getResources().getString(R.string.Admob_AppID));
                loadNativeAd();
            } else {
                // Offline, the native ad container collapses to zero height instead of keeping
                // empty space.
                nativeadlayout.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }


          try {
            dividerView = findViewById(R.id.viewlines);
            moreAppsText = findViewById(R.id.more_appjson);
            //Ads Data
            if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
                //Ads Data
                new LoadAppsTask().execute();
                // The label and divider show only when online; LoadAppsTask fills the grid once
                // the JSON arrives.
                moreAppsText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                moreAppsText.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
        previewPane = findViewById(R.id.previewPane);

        autoCutLayout = findViewById(R.id.linyer_autocut);
        creationLayout = findViewById(R.id.creation_linyreview);
        shareLayout = findViewById(R.id.share_app_linreyview);
        rateLayout = findViewById(R.id.rate_lineryvie);
        portraitLayout = findViewById(R.id.portrait_linyerview);

        autoCutImage = findViewById(R.id.auto_cut_imgview);

        creationImage = findViewById(R.id.creation_imgview);

        shareImage = findViewById(R.id.share_app_imgview);

        rateImage = findViewById(R.id.rate_imgview);

        portraitImage = findViewById(R.id.portrait_imgview);

        autoCutText=findViewById(R.id.autocut_textview);
        creationText=findViewById(R.id.creation_textview);
        shareText=findViewById(R.id.share_app_textview);
        rateText=findViewById(R.id.rate_textview);
        portraitText=findViewById(R.id.portrati_textview);


        // Each menu entry wires its layout, icon and text to this activity, and onClick compares
        // the IDs of all three, so a tap on any part of an entry acts the same.
        autoCutLayout.setOnClickListener(this);
        creationLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);

        autoCutImage.setOnClickListener(this);
        creationImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        rateImage.setOnClickListener(this);
        autoCutText.setOnClickListener(this);
        creationText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        rateText.setOnClickListener(this);

        portraitLayout.setOnClickListener(this);
        portraitImage.setOnClickListener(this);
        portraitText.setOnClickListener(this);





    }

    /**
     * Static bridge used by the ad listener in onCreate; it only delegates to the instance method.
     */
    public static void showInterstitialAdOnClose(Main_scrn activity) {
        activity.showInterstitialAd();
    }

    // Requests a new interstitial ad when none is loaded yet.
    public final void showInterstitialAd() {
        if (!interstitialAd.a()) {
            e_2.a_2 requestBuilder = new e_2.a_2();
            // Sets a field on the builder's inner object before the request is built; every
            // interstitial request made here carries it.
            requestBuilder.a.o = 1;
            e_2 request = requestBuilder.a();
            interstitialAd.a(request);
        }
    }

    /**
     * On Android M and later it checks both storage permissions at run time. It requests any that
     * are missing with code 123 and returns false at once, because the answer arrives later in
     * onRequestPermissionsResult, so the user must tap again after granting. Below M it returns
     * true.
     */
    @SuppressLint("InlinedApi")
    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Despite the variable names, the first check is for READ and the second for WRITE;
            // each branch below adds the permission it checked.
            int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int readPermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            List<String> permissions = new ArrayList<String>();
            if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[permissions.size()]), 123);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }




    /**
     * Each entry is handled by its own if block rather than else-if; the IDs are distinct, so a
     * view matches at most one block.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linyer_autocut ||view.getId() == R.id.auto_cut_imgview ||view.getId() == R.id.autocut_textview){

            try {
                // Static flags are set before the permission check, so they are set even if the
                // user then denies access or cancels the pick.
                AdsPolicy.selectionMode = 1;
                AdsPolicy.autoCutSelected = true;


                // The picker opens only from onGranted; any exception thrown while starting the
                // check is swallowed.
                Permissions.check(Main_scrn.this, permissions, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        chooseImage(pickRequestCode);
                    }
                });


            } catch (Exception e) {
            }
        }

        if (view.getId() == R.id.portrait_linyerview ||view.getId() == R.id.portrait_imgview ||view.getId() == R.id.portrati_textview){

            // When permission is missing, hasStoragePermission has already started a request, so
            // this tap only shows the toast.
            if(hasStoragePermission()) {
                Intent selectIntent = new Intent(Main_scrn.this, Selc_mirror.class);
                startActivity(selectIntent);
            // After starting the next screen it calls b() if interstitialAd.a() reports true;
            // otherwise it asks for a new ad so one may be ready on a later tap.
            if (interstitialAd != null &&interstitialAd.a()) {
                interstitialAd.b();

            } else {
                showInterstitialAd();
            }
            }else {
            Toast.makeText(getApplicationContext(), "Please give the permission first..!", Toast.LENGTH_SHORT).show();
        }

        }



        // Same pattern as the portrait entry, but it opens the saved-creations grid with a custom
        // enter and exit animation.
        if (view.getId() == R.id.creation_linyreview ||view.getId() == R.id.creation_imgview ||view.getId() == R.id.creation_textview){
            if(hasStoragePermission()) {
                Intent myIntent = new Intent(Main_scrn.this, Gridview_save.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.downanimations,
                        R.anim.animations_1);
                if (interstitialAd != null &&interstitialAd.a()) {
                    interstitialAd.b();

                } else {
                    showInterstitialAd();
                }


            }else {
            Toast.makeText(getApplicationContext(), "Please give the permission first..!", Toast.LENGTH_SHORT).show();
        }
        }

        // Shares plain text made of the app name and the store listing web address, built from
        // this package's name.
        if (view.getId() == R.id.share_app_linreyview ||view.getId() == R.id.share_app_imgview ||view.getId() == R.id.share_app_textview){
            Intent sendIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            String sAux = getResources().getString(R.string.app_name)+ "\n"
                    + "https://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, getResources()
                    .getString(R.string.app_name)));


        }


        // First tries the market: scheme. If no activity handles it, startActivity throws and the
        // catch retries with the web listing address. Offline, only a toast is shown.
        if (view.getId() == R.id.rate_lineryvie ||view.getId() == R.id.rate_imgview ||view.getId() == R.id.rate_textview){
            if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
                try {
                    Intent intent1 = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id="
                                    + getPackageName()));
                    startActivity(intent1);
                } catch (Exception e) {

                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Connect Internet....", Toast.LENGTH_SHORT).show();
            }
        }



    }

    /**
     * Reacts only to a successful gallery pick that returned data. It shows a non-cancelable
     * progress dialog that each later path must dismiss: SaveImageTask.onPostExecute, the
     * null-crop and null-result branches, the failure listener and the no-bitmap branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == pickRequestCode && resultCode == RESULT_OK
                && data != null) {
            progressDialog = new ProgressDialog(Main_scrn.this);
            progressDialog.setMessage("Please Wait...."); // Setting Message
            progressDialog.setCancelable(false);
            progressDialog.show();
            selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                // Read from the parent, not the pane itself, and only once. Example: a parent of
                // 540x960 is stored here, and every later pick targets twice that, 1080x1920,
                // inside resizeBitmap.
                if (maxWidth == null) {
                    maxWidth = ((View) previewPane.getParent()).getWidth();
                }
                Integer width = maxWidth;
                if (maxHeight == null) {
                    maxHeight = ((View) previewPane.getParent()).getHeight();
                }
                Integer height = maxHeight;
                Log.i("CaptureImage", "height " + height + ", width " + width);

                // A null result leaves the preview unchanged; the isEmpty check below decides
                // whether segmentation runs.
                resultBitmap = resizeBitmap(selectedImageUri, width, height);
                if (resultBitmap != null) {
                    Log.i("CaptureImage", "width " + resultBitmap.getWidth() + ", height "
                            + resultBitmap.getHeight());
                    previewPane.setImageBitmap(resultBitmap);
                }

            }

            // A new analyzer is built on every pick from these settings; exact mode is switched on
            // for the foreground mask.
            MLImageSegmentationSetting setting =
                    new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(0)
                            // Whether to use exact segmentation mode.
                             .setExact(true)
                            .create();
            segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            // When the returned URI is null, resultBitmap keeps whatever an earlier pick left in
            // it. A never-set bitmap, or a pick that could not be read, reaches the "select a
            // image" branch.
            boolean isEmpty = resultBitmap == null;
            if (!isEmpty) {
                MLFrame frame = new MLFrame.Creator().setBitmap(resultBitmap).create();
                // Analysis runs asynchronously, and the outcome arrives only through the listeners
                // attached below, so this method returns before any result.
                Task<MLImageSegmentation> task = segmenter.asyncAnalyseFrame(frame);

                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation segmentation) {
                        // Transacting logic for segment success.
                        if (segmentation != null) {

                            // The mask is trimmed to the bounding box of its non-zero pixels
                            // before being stored as the bitmap to save.
                            foregroundMask = segmentation.getForeground();
                            segmentedBitmap = cropToForeground(foregroundMask);

                            if(segmentedBitmap!=null) {
                                foregroundBitmap = segmentedBitmap;

                                // Saving runs in the background; the progress dialog stays up
                                // until SaveImageTask.onPostExecute dismisses it.
                                new SaveImageTask().execute();

                            }else {

                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            progressDialog.dismiss();
                            showSaveFailure(Main_scrn.this);
                        }



                    }

                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Transacting logic for segment failure.
                        progressDialog.dismiss();
                        showSaveFailure(Main_scrn.this);
                        return;
                    }
                });
            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please select a image...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Downsamples at decode time, then scales so the image fits inside twice the pane size,
     * keeping its aspect ratio, and finally rotates it from its EXIF tag. Example: target
     * 1080x1920 and a decoded image of 2000x3000 give ratios 1.85 and 1.56, and the larger one,
     * 1.85, yields 1080x1620. A smaller decoded image is scaled up the same way: 500x500 becomes
     * 1080x1080.
     */
    private Bitmap resizeBitmap(Uri selectedImageUri, Integer width, Integer height) {
        Pair<Integer,Integer> targetedSize = new Pair<>(width, height);

        int targetWidth = targetedSize.first * 2;
        int targetHeight = targetedSize.second * 2;

        String imagePath = getRealPathFromURI(selectedImageUri);

        // Determine how much to scale down the image; a pick with no readable file path gives null
        Bitmap resizedImage = decodeBitmapUri(targetWidth, targetHeight, imagePath);
        if (resizedImage == null) return null;

        float scaleFactor = Math.max((float) resizedImage.getWidth() / targetWidth, (float) resizedImage.getHeight() / targetHeight);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedImage, (int) (resizedImage.getWidth() / scaleFactor),
                (int) (resizedImage.getHeight() / scaleFactor), true);

        return getBitmapFromFile(imagePath, scaledBitmap);
    }

    /**
     * Uses a two-pass decode. The first pass reads only the bounds. The sample size comes from the
     * larger of the two rounded size ratios, and the second pass decodes the pixels. Example: a
     * 4000x3000 image against 1080x1920 gives ratios 4 and 2, so a sample size of 4 yields about
     * 1000x750. If the file cannot be decoded, the final decode returns null.
     */
    public Bitmap decodeBitmapUri(int targetWidth,
                                  int targetHeight, String imagePath) {

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, bmOptions);

        // Only scale if the image is larger than the target size
        int outWidth = bmOptions.outWidth;
        int outHeight = bmOptions.outHeight;
        int sampleSize;
        // An image that already fits is decoded at full size and left for resizeBitmap to scale.
        if (outHeight <= targetHeight && outWidth <= targetWidth) {
            sampleSize = 1;
        } else {
            int heightRatio = Math.round((float) outHeight / targetHeight);
            sampleSize = Math.round((float) outWidth / targetWidth);
            if (heightRatio > sampleSize) {
                sampleSize = heightRatio;
            }
        }
        bmOptions.inSampleSize = sampleSize;


        bmOptions.inJustDecodeBounds = false;


        return BitmapFactory.decodeFile(imagePath, bmOptions);
    }

    @SuppressWarnings("deprecation")
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    /**
     * Opens the picker over external images only; the result comes back to onActivityResult with
     * the same request code.
     */
    protected void chooseImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shared failure toast for a null segmentation result and for the failure listener.
     */
    public static void showSaveFailure(Main_scrn activity) {
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();

    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Any other value, or an
     * IOException while reading the tag, leaves the rotation at 0.
     */
    private android.graphics.Bitmap getBitmapFromFile(String imagePath, android.graphics.Bitmap bitmap) {
        int rotate = 0;
        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            Log.e("BitmapUtils", "Failed rotation " + e.getMessage());
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        android.graphics.Bitmap rotatedImage = null;
        try {
            if (bitmap != null) {
                // The filtered copy takes the rotation, so width and height swap at 90 and 270
                // degrees; a 1080x810 image becomes 810x1080.
                rotatedImage = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (OutOfMemoryError e) {
            Log.e("BitmapUtils", "Failed to rotate bitmap: " + e.getMessage());
        }

        if (rotatedImage == null) {
            rotatedImage = bitmap;
        }
        return rotatedImage;
    }
    /**
     * Scans every pixel, column by column, and tracks the smallest and largest row and column
     * whose color value is non-zero, so any pixel other than fully transparent black counts as
     * foreground. The cost is one getPixel call per pixel, for example 1080x1620, about 1.75
     * million calls.
     */
    public final Bitmap cropToForeground(Bitmap foregroundMask) {
        Bitmap segmented = foregroundMask;
        int mTop = segmented.getHeight(), mLeft = segmented.getWidth(), mBottom = 0, mRight = 0;
        for (int i = 0; i < segmented.getWidth(); i++) {
            for (int j = 0; j < segmented.getHeight(); j++) {
                int pixelColor = segmented.getPixel(i, j);
                if (pixelColor != 0) {
                    if (mTop > j) mTop = j;
                    if (mBottom < j) mBottom = j;
                    if (mLeft > i) mLeft = i;
                    if (mRight < i) mRight = i;
                }
            }
        }

        // Width and height count the first and last foreground row and column. Example:
        // foreground in columns 10..59 and rows 5..44 gives a 50x40 crop starting at (10,5). If no
        // pixel is foreground, width comes out 0 or less and the mask is returned uncropped.
        int width = mRight - mLeft + 1;
        int height = mBottom - mTop + 1;

        if (width > 0 && height > 0)
            segmented = Bitmap.createBitmap(foregroundMask, mLeft, mTop, width, height);
        return segmented;
    }
    /**
     * doInBackground publishes the cropped bitmap to AdsPolicy.cutBitmap and writes the file.
     * onPostExecute then runs on the UI thread, so the toasts, the media scan and the navigation
     * to the mirror screen happen there.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Set before the save, so AdsPolicy.cutBitmap holds the cutout even when the file
            // write fails.
            AdsPolicy.cutBitmap = segmentedBitmap;
            savedPath = saveBitmapToFile(Main_scrn.this);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (savedPath.equals("")) {
                Toast.makeText(Main_scrn.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Main_scrn.this, "Picture save...", Toast.LENGTH_SHORT).show();
                // Constructing the object starts the scan; the instance is not kept because the
                // connection holds it as its client until the scan finishes.
                new MediaScanner(getApplicationContext(),new File(savedPath));
                Log.e("path ", "strSaveBitmapPath " + savedPath);
                // The mirror mode flag is set before Oignal_mirror starts, and only on a
                // successful save.
                AdsPolicy.mirrorMode = 1;
                Intent intent = new Intent(Main_scrn.this, Oignal_mirror.class);
                startActivity(intent);

            }
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Connects in the constructor, scans the one file once onMediaScannerConnected fires, with a
     * null MIME type, and disconnects in onScanCompleted.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection mediaScanner;
        public String filePath;

        public MediaScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.mediaScanner = new MediaScannerConnection(context, this);
            mediaScanner.connect();

        }

        @Override
        public void onMediaScannerConnected() {
            mediaScanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mediaScanner.disconnect();
        }

    }
    /**
     * Builds the path from the external storage root, a string resource, the current time in
     * milliseconds and ".png", so each save gets a new name. It creates the parent directories,
     * then writes the re-cropped foreground bitmap as PNG; the quality value has no effect for
     * this lossless format.
     */
    public static String saveBitmapToFile(Main_scrn activity) {
        final String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outputStream = null;

        String filePath = extStorageDirectory + activity.getString(R.string.savecrop_name) + System.currentTimeMillis() + ".png";
        File file = new File(filePath);
        file.getParentFile().mkdirs();

        try {
            outputStream = new FileOutputStream(filePath);
            // The foreground bitmap is already cropped, so this second pass finds a box covering
            // the whole bitmap and copies it at the same size.
            Bitmap foregroundBitmap = activity.cropToForeground(activity.foregroundBitmap);
            foregroundBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            filePath = "";
        } catch (IOException e) {
            e.printStackTrace();
            filePath = "";
        }

        // A write that threw gives an empty path, which the caller reports as a failed save.
        return filePath;

    }

    // Decrypts a Base64 DES string; returns the input unchanged on failure.
    public static String decrypt(String encrypted) {
        try {
            // The key is built from the UTF-8 bytes of a string constant, of which DESKeySpec uses
            // the first 8 bytes.
            DESKeySpec keySpec = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF8"));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            // Flag 0 selects default Base64 decoding. Malformed input throws
            // IllegalArgumentException, which none of the catches below handle.
            byte[] encryptedBytes = Base64.decode(encrypted, 0);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            // The plaintext bytes are turned into a String with the platform default charset.
            return new String(plainBytes);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after one of the checked exceptions above, which are printed and then fall
        // through to return the input unchanged.
        return encrypted;
    }

    /**
     * Registered in onResume and unregistered in onPause, so it listens for "ACTION_UPDATE_DATA"
     * local broadcasts only while the screen is in the foreground.
     */
    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {



        }
    };

    @Override
    public void onDestroy() {

        try {

            // Calls a() on the current native ad, the same call the load listener makes on a
            // replaced ad; any exception is swallowed so super.onDestroy still runs.
            if (nativeAd != null) {
                nativeAd.a();
            }
        }catch (Exception e){

        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(scanReceiver, new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the URI and whichever of the two sizes has been set, under fixed keys.
        outState.putParcelable("KEY_CUTCUT_URI", selectedImageUri);
        Integer width = maxWidth;
        if (width != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", width);
        }
        Integer height = maxHeight;
        if (height != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", height);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. If it was denied, a full-screen,
        // transparent-background dialog offers two buttons, and each listener receives the
        // activity and the dialog.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final Dialog dialog = new Dialog(Main_scrn.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.permiosns);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            Button buttonDone = dialog.findViewById(R.id.buttondones);
            Button buttonSetting = dialog.findViewById(R.id.palyletpayr);
            buttonDone.setOnClickListener(new PermissionDoneClickListener(this, dialog));
            buttonSetting.setOnClickListener(new PermissionSettingsClickListener(this, dialog));

            dialog.show();
        }
    }

    /**
     * Builds a native ad loader for the unit id from resources. Each configuration step is wrapped
     * in a RemoteException catch that logs and moves on to the next step. The last line starts a
     * load with a fresh request built from an empty builder.
     */
    public final void loadNativeAd() {

        String adUnitId = getResources().getString(R.string.NativeAdvance_Video);

        Utils.checkNotNull(this, "context cannot be null");
        fh2 adClientFactory = oh2.j.b_4;

        ta mediationAdapter = new ta();
        d_2 adLoader = null;
        zh2 adLoaderBuilder = (zh2) new ih2(adClientFactory, this, adUnitId, mediationAdapter).a(this, false);
        b.d.b.a.a.t.j.a_2 adLoadedListener = new b.d.b.a.a.t.j.a_2() {
            @Override
            @SuppressLint("InflateParams")
            public final void a(b.d.b.a.a.t.j unifiedNativeAd) {
                // a() is called on any earlier ad before the new one replaces it, so the activity
                // keeps one native ad in nativeAd.
                b.d.b.a.a.t.j previousAd = Main_scrn.this.nativeAd;
                if (previousAd != null) {
                    previousAd.a();
                }
                Main_scrn.this.nativeAd = unifiedNativeAd;
                // Each new ad inflates a fresh view that is filled by populateNativeAdView and
                // replaces whatever the placeholder held.
                FrameLayout frameLayout = (FrameLayout) Main_scrn.this.findViewById(R.id.fl_adplaceholder);

                UnifiedNativeAdView adView = ((UnifiedNativeAdView) Main_scrn.this.getLayoutInflater().inflate(R.layout.ad_unified_big, null));
               Main_scrn.this.populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        };
        try {
            adLoaderBuilder.a(new x4(adLoadedListener));
        } catch (RemoteException e) {
            b.d.b.a.b.l.d_2.d("Failed to add google native ad listener", e);
        }
        r.a_2 videoOptionsBuilder = new r.a_2();
        // The flag is set on the builder before it builds the options that go into the native ad
        // options below.
        videoOptionsBuilder.a = true;
        r videoOptions = videoOptionsBuilder.a();
        c_2.a_2 nativeAdOptionsBuilder = new c_2.a_2();
        nativeAdOptionsBuilder.e = videoOptions;
        c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
        try {
            adLoaderBuilder.a(new d2(nativeAdOptions));
        } catch (RemoteException e) {
            b.d.b.a.b.l.d_2.d("Failed to specify native ad options", e);
        }
        // The listener's a(int) callback has an empty body.
        b.d.b.a.a.c_2 adListener = new b.d.b.a.a.c_2() {
            @Override
            public final void a(int i2) {

            }
        };
        try {
            adLoaderBuilder.b(new mg2(adListener));
        } catch (RemoteException e) {
            b.d.b.a.b.l.d_2.d("Failed to set AdListener.", e);
        }
        try {
            adLoader = new d_2(this, adLoaderBuilder.A0());
        } catch (RemoteException e) {
            b.d.b.a.b.l.d_2.c("Failed to build AdLoader.", e);
        }
        adLoader.a(new e_2.a_2().a());
    }

    /**
     * Registers each asset view with the ad view, then fills it. A null asset hides its view:
     * text, price, store, rating and advertiser views become INVISIBLE and keep their space, while
     * the icon becomes GONE.
     */
    private void populateNativeAdView(b.d.b.a.a.t.j unifiedNativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        adView.setBodyView(adView.findViewById(R.id.ad_body));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView)adView.getHeadlineView()).setText(unifiedNativeAd.e());


        if (unifiedNativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(unifiedNativeAd.c());
        }


        if (unifiedNativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(unifiedNativeAd.d());
        }


        // The icon is reached through a cast to m4 and its field c, not through a method on
        // unifiedNativeAd.
        m4 adImpl = (m4)unifiedNativeAd;
        if (adImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable((adImpl.c).b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (unifiedNativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(unifiedNativeAd.f());
        }


        if (unifiedNativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(unifiedNativeAd.h());
        }


        if (unifiedNativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(unifiedNativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(unifiedNativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after every asset view is registered and filled.
        adView.setNativeAd(unifiedNativeAd);


        q videoController = unifiedNativeAd.i();
        // VideoCallbacks is attached only when the controller's a() returns true.
        if (videoController.a()) {
            videoController.a(new VideoCallbacks(this));
        }

        // Hides the txt_native_mgs view once an ad has been placed.
        findViewById(R.id.txt_native_mgs).setVisibility(View.GONE);
    }

    /**
     * AppsAdapter calls this through UrlOpener. When no activity handles the view intent, a long
     * toast is shown; any other exception, such as one from parsing, is swallowed.
     */
    @Override
    public void openUrl(final String uri) {
        try {
            Uri parsedUri = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(this, "You don't have Google Play installed",
                        Toast.LENGTH_LONG).show();
                return;
            }

        } catch (Exception e) {

        }
    }
    @Override
    public void onBackPressed()
    {
        // Online, back opens the Webads screen before finishing; offline, it just finishes.
        if (AdsPolicy.isNetworkAvailable(getApplicationContext()))  {

            Intent webAdsIntent = new Intent(this, com.echo.mirror.best.mirror.background.changer.Webads.class);
            webAdsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            webAdsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(webAdsIntent);

            finish();
        } else {
            finish();
        }
    }

    /**
     * Fetches the JSON on a background thread from the decrypted address plus
     * AdsPolicy.appsUrlSuffix, then binds the grid on the UI thread.
     */
    public class LoadAppsTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject json = new JsonFetcher().getJsonFromUrl(Main_scrn.decrypt(AdsPolicy.encryptedAppsUrl) + AdsPolicy.appsUrlSuffix);
                // Both lists are replaced before parsing, so a null response leaves them empty and
                // a JSONException partway through leaves the entries parsed so far.
                MoreAppsData.iconUrls = new ArrayList<>();
                MoreAppsData.packageNames = new ArrayList<>();
                if (json != null) {
                    applications = json.getJSONArray("Applications");
                    for (int i = 0; i < applications.length(); i++) {
                        JSONObject app = applications.getJSONObject(i);
                        // Icon and package name are appended together for each entry, so the two
                        // lists keep matching indexes.
                        MoreAppsData.iconUrls.add(app.getString("Icon"));
                        MoreAppsData.packageNames.add(app.getString("Package"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                appsGrid = findViewById(R.id.grid_viewjson);
                // Only the icon list goes to the adapter, which is also given this activity as its
                // UrlOpener; any exception while binding is swallowed.
                appsAdapter = new AppsAdapter(Main_scrn.this, R.layout.ads_l1, MoreAppsData.iconUrls, Main_scrn.this);
                appsGrid.setAdapter(appsAdapter);
            } catch (Exception e) {

            }
        }

        @Override
        public void onPreExecute() {
        }
    }


}
