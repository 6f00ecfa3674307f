/*
 * Opens the gallery picker as soon as it is created. For a picked image, it sets
 * AdsPolicy.sourceMode to 1 and passes both the image's content Uri and its file path to
 * Tomorrow_autoeraser. It finishes whether or not a photo was picked.
 */
package com.echo.mirror.best.mirror.background.changer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;

/**
 * Portrait: picks a photo and opens it in the eraser screen, then finishes. No layout.
 */
public class Selc_mirror extends Activity {

    public int pickRequestCode = 2021;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, pickRequestCode);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The file path is read from the DATA column, as Main_scrn reads it.
            Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // The cursor must be moved onto its first row before getString can read the picked
            // image's path.
            cursor.moveToFirst();
            AdsPolicy.sourceMode = 1;
            Intent eraser = new Intent(this, Tomorrow_autoeraser.class);
            eraser.setData(data.getData());
            eraser.putExtra("imagePath", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
            startActivity(eraser);
        }
        // Because this screen finishes after starting the eraser, going back from the eraser skips
        // it, and a cancelled pick simply closes it.
        finish();
    }
}
