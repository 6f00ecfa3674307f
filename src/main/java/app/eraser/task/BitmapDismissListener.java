/*
 * Publishes the bitmap in slot 0 of a shared one-element array as the static
 * Tomorrow_minsfth.currentBitmap when a dialog closes, and shows it in the activity's image view.
 */
package app.eraser.task;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_minsfth;

public class BitmapDismissListener implements DialogInterface.OnDismissListener {

    public final Tomorrow_minsfth activity;
    public final Bitmap[] bitmaps;

    public BitmapDismissListener(Tomorrow_minsfth activity, Bitmap[] bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Slot 0 is read only at dismiss time, so it holds whatever was stored there before the
        // dialog was dismissed.
        Tomorrow_minsfth.currentBitmap = this.bitmaps[0];
        this.activity.imageView.setImageBitmap(Tomorrow_minsfth.currentBitmap);

    }
}
