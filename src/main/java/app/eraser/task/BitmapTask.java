/*
 * Builds an outlined bitmap with Tomorrow_minsfth.createOutlinedBitmap from the given bitmap and
 * index, stores it in slot 0 of the shared array, and then dismisses the progress dialog.
 */
package app.eraser.task;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_minsfth;

public class BitmapTask implements Runnable {

    public final Tomorrow_minsfth activity;
    public final Bitmap[] bitmaps;
    public final Bitmap bitmap;
    public final int index;
    public final ProgressDialog dialog;

    public BitmapTask(Tomorrow_minsfth activity, Bitmap[] bitmaps, Bitmap bitmap, int index, ProgressDialog dialog) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.bitmap = bitmap;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The result is stored before the dismiss, so a dismiss listener that reads slot 0 sees
        // the new bitmap and not the old one.
        this.bitmaps[0] = Tomorrow_minsfth.createOutlinedBitmap(this.activity, this.bitmap, this.index);
        this.dialog.dismiss();
    }
}
