/*
 * Shows the bitmap kept in AdsPolicy.cutBitmap and passes it on to the eraser. onCreate reads that
 * static once. With mirrorMode 1 it shows the wider bitmap from mirrorPair; otherwise it shows the
 * cut unchanged. The Erase button writes sourceMode 2 and pickedBitmap into the same AdsPolicy
 * statics before it starts Tomorrow_autoeraser, so both are in place before that screen is
 * created.
 */
package com.echo.mirror.best.mirror.background.changer.mirros.acts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import com.echo.mirror.best.mirror.background.changer.R;
import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;

/**
 * Mirror screen: shows the cut from AdsPolicy.cutBitmap (beside its left-right mirror image in
 * mode 1) inside a Zoom_mirror; Erase hands the cut to the eraser screen.
 */
public class Oignal_mirror extends Activity {

    public Zoom_mirror zoomView;
    public ImageView mirrorImage;
    public Button eraseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_view);
        zoomView = findViewById(R.id.zoommirrorview);
        mirrorImage = findViewById(R.id.mirrorimgview);
        eraseButton = findViewById(R.id.erasebuttons);

        Bitmap cut = AdsPolicy.cutBitmap;
        // With no cut stored, the image view is left empty, and the Erase button still works.
        if (cut != null) {
            mirrorImage.setImageBitmap(AdsPolicy.mirrorMode == 1 ? mirrorPair(cut) : cut);
        }
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both statics are set before startActivity, so the eraser sees them when it is
                // created.
                AdsPolicy.sourceMode = 2;
                // The same instance is passed on, not a copy.
                AdsPolicy.pickedBitmap = AdsPolicy.cutBitmap;
                startActivity(new Intent(Oignal_mirror.this, Tomorrow_autoeraser.class));
            }
        });
    }

    // The cut on the left and its left-right mirror image on the right.
    public static Bitmap mirrorPair(Bitmap cut) {
        // The result is twice the cut's width and the same height, so the two images sit side by
        // side.
        Bitmap pair = Bitmap.createBitmap(cut.getWidth() * 2, cut.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pair);
        canvas.drawBitmap(cut, 0, 0, null);
        Matrix flip = new Matrix();
        // Scaling x by -1 and then shifting by twice the width maps source x to 2w - x. For a
        // 2-pixel-wide cut, column 0 lands at column 3 and column 1 at column 2, so red, blue
        // becomes red, blue, blue, red.
        flip.setScale(-1, 1);
        flip.postTranslate(cut.getWidth() * 2, 0);
        canvas.drawBitmap(cut, flip, null);
        return pair;
    }
}
