/*
 * Prepares the image for the auto-eraser screen and leaves the results in Tomorrow_autoeraser's
 * fields. It chooses the source: the bundled drawable in a guided run; otherwise
 * AdsPolicy.pickedBitmap when sourceMode is 2 or an image loaded from imagePath, with the drawable
 * as the fallback. It then fits the image to maxWidth by maxHeight, keeps a mutable unpadded copy
 * with its size, and wraps it in a transparent 42dp margin. Any failure sets errorOccurred, and
 * the dialog is dismissed on every path, so a dismiss listener such as EraserSetupListener can
 * then read these fields.
 */
package app.eraser.task;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.echo.mirror.best.mirror.background.changer.R;
import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import com.echo.mirror.best.mirror.background.changer.Utils;

public final class ResizeTask implements Runnable {

    public final Tomorrow_autoeraser activity;
    public final ProgressDialog progressDialog;

    public ResizeTask(Tomorrow_autoeraser activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        Tomorrow_autoeraser eraser = this.activity;
        ProgressDialog dialog = this.progressDialog;

        try {
            Bitmap bitmap;
            // During the guided run, the bundled default drawable is used instead of the picked
            // image.
            if (Tomorrow_autoeraser.guidedRun) {
                bitmap = BitmapFactory.decodeResource(eraser.getResources(), R.drawable.defultautoimview);
                eraser.lastBitmap = bitmap;
                eraser.lastBitmap = Utils.scaleToFit(bitmap,eraser.maxWidth,eraser.maxHeight);
            } else {
                // AdsPolicy.currentBitmap records the unscaled source in both branches.
                if (AdsPolicy.sourceMode == 2) {
                    bitmap = AdsPolicy.pickedBitmap;
                    AdsPolicy.currentBitmap = bitmap;
                } else {
                    bitmap = ImageLoader.loadBitmap(eraser.imagePath, eraser);
                    AdsPolicy.currentBitmap = bitmap;
                }

                if (bitmap != null) {
                    eraser.lastBitmap = bitmap;
                    eraser.lastBitmap = Utils.scaleToFit(eraser.lastBitmap,eraser.maxWidth,eraser.maxHeight);
                } else {
                    eraser.lastBitmap = BitmapFactory.decodeResource(eraser.getResources(), R.drawable.defultautoimview);
                }

                StringBuilder log = new StringBuilder();
                log.append(eraser.lastBitmap.getWidth());
                log.append(" ");
                log.append(eraser.maxWidth);
                log.append(" Resizing Image ");
                // Inside this branch neither side exceeds its limit, so the inner test passes only
                // when both sides are below their limits.
                if (eraser.lastBitmap.getWidth() <= eraser.maxWidth && eraser.lastBitmap.getHeight() <= eraser.maxHeight) {
                    log.append(false);
                    log.append(" ");
                    log.append(eraser.lastBitmap.getHeight());
                    log.append(" ");
                    log.append(eraser.maxHeight);
                    Log.i("texting", log.toString());
                    if (eraser.lastBitmap.getWidth() > eraser.maxWidth || eraser.lastBitmap.getHeight() > eraser.maxHeight || eraser.lastBitmap.getWidth() < eraser.maxWidth && eraser.lastBitmap.getHeight() < eraser.maxHeight) {
                        eraser.lastBitmap = Utils.scaleToFit(eraser.lastBitmap,eraser.maxWidth,eraser.maxHeight);
                    }
                }
                // True and the height are appended on every path, so a line may carry both the
                // false flag and the true flag.
                log = log.append(true).append(" ");
                log = log.append(eraser.lastBitmap.getHeight()).append(" ");
                log.append(eraser.maxHeight);
                Log.i("texting", log.toString());
                // The final fit covers every non-guided path, including the fallback drawable,
                // which was not fitted above.
                eraser.lastBitmap = Utils.scaleToFit(eraser.lastBitmap,eraser.maxWidth,eraser.maxHeight);
            }

            if (eraser.lastBitmap == null) {
                eraser.errorOccurred = true;
            } else {
                Bitmap source = eraser.lastBitmap;
                // The copy is mutable (second argument true) and unpadded; EraserSetupListener
                // draws it into its own padded canvases using cropWidth and cropHeight.
                Tomorrow_autoeraser.maskBitmap = source.copy(source.getConfig(), true);

                int padding = Utils.dpToPx(eraser, 42);
                Tomorrow_autoeraser.cropWidth = source.getWidth();
                Tomorrow_autoeraser.cropHeight = source.getHeight();
                // Surround the image with a transparent margin
                bitmap = Bitmap.createBitmap(source.getWidth() + padding + padding, source.getHeight() + padding + padding, source.getConfig());
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.TRANSPARENT);
                // Drawing at (padding, padding) centres the image; a 600x800 image with 126 px of
                // padding gives an 852x1052 canvas.
                float offset = padding;
                canvas.drawBitmap(source, offset, offset, null);
                eraser.lastBitmap = bitmap;
                // The padded bitmap is fitted again when it exceeds either limit or falls short of
                // both. For example, an image already fitted to maxWidth grows by twice the
                // padding and is fitted again.
                if (bitmap.getWidth() > eraser.maxWidth || eraser.lastBitmap.getHeight() > eraser.maxHeight || eraser.lastBitmap.getWidth() < eraser.maxWidth && eraser.lastBitmap.getHeight() < eraser.maxHeight) {
                    eraser.lastBitmap = Utils.scaleToFit(eraser.lastBitmap,eraser.maxWidth,eraser.maxHeight);
                }
            }
            // The one-second pause runs only on the success path; an InterruptedException falls
            // into the generic catch and is treated as a failure.
            Thread.sleep(1000L);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            eraser.errorOccurred = true;

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            eraser.errorOccurred = true;

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            }
        }

        // The isShowing check skips this dismiss when a catch block has already closed the dialog,
        // so dismiss listeners see only one close.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
