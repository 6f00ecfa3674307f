/*
 * Finishes setting up the auto-eraser screen when the loading dialog closes, using the fields
 * ResizeTask fills: lastBitmap, maskBitmap, cropWidth, cropHeight and errorOccurred. On error it
 * shows a toast and finishes the activity. Otherwise it builds a MaskView and a hidden indicator
 * image, installs a repeating shader made from a padded mask copy, resets the seek bars, adds a
 * CircleOverlayView and wires the listeners. A guided run switches the mask view to mode 1; any
 * other run shows a progress dialog while a MaskView.ProcessTask runs on a new thread.
 */
package app.eraser.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.echo.mirror.best.mirror.background.changer.R;
import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;
import com.echo.mirror.best.mirror.background.changer.Utils;

public final class EraserSetupListener  implements DialogInterface.OnDismissListener {

    public final Tomorrow_autoeraser eraser;

    public EraserSetupListener(Tomorrow_autoeraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        Tomorrow_autoeraser activity = this.eraser;

        // Returning here skips all the setup below, so the later code can count on paintView
        // having been created.
        if (activity.errorOccurred) {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_string_gettinerror), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        } else {
            activity.paintView = new MaskView(activity);
            activity.modeIndicator = new ImageView(activity);

            // lastBitmap is the padded, fitted image; it is set on the view here, before it is
            // recycled further down.
            activity.paintView.setImageBitmap(activity.lastBitmap);

            // Prepare mode indicator image (original image under a translucent green overlay)
            Bitmap source = activity.lastBitmap;

            Paint paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setAlpha(80);


            // Surround the image with a transparent margin
            int padding = Utils.dpToPx(activity, 42);

            // The padding of 42dp must match ResizeTask's margin so the overlay lines up with the
            // padded image. For example, a cropWidth of 600 with 126 px of padding gives a width
            // of 852.
            Bitmap overlay = Bitmap.createBitmap(Tomorrow_autoeraser.cropWidth + padding + padding, Tomorrow_autoeraser.cropHeight + padding + padding, source.getConfig());
            Canvas overlayCanvas = new Canvas(overlay);
            overlayCanvas.drawColor(Color.TRANSPARENT);
            float offset = padding;
            overlayCanvas.drawBitmap(Tomorrow_autoeraser.maskBitmap, offset, offset, null);
            // The tint rectangle covers only the unpadded image area, so the transparent margin
            // stays untinted.
            overlayCanvas.drawRect(offset, offset, Tomorrow_autoeraser.cropWidth + padding, Tomorrow_autoeraser.cropHeight + padding, paint);


            // This is the same padded mask without the tint; it is fitted with the same limits as
            // the indicator, so the shader pattern matches what is shown.
            Bitmap shaderSource = Bitmap.createBitmap(Tomorrow_autoeraser.cropWidth + padding + padding, Tomorrow_autoeraser.cropHeight + padding + padding, source.getConfig());
            Canvas shaderCanvas = new Canvas(shaderSource);
            shaderCanvas.drawColor(Color.TRANSPARENT);
            shaderCanvas.drawBitmap(Tomorrow_autoeraser.maskBitmap, offset, offset, null);

            Bitmap mask = Utils.scaleToFit(shaderSource,activity.maxWidth,activity.maxHeight);

            Tomorrow_autoeraser.shader = new BitmapShader(mask,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

            activity.modeIndicator.setImageBitmap(Utils.scaleToFit(overlay,activity.maxWidth,activity.maxHeight));

            // These are the default slider positions for each new setup: 225, 18 and 20.
            activity.eraserSeekBar.setProgress(225);
            activity.radiusSeekBar.setProgress(18);
            activity.thresholdSeekBar.setProgress(20);

            RelativeLayout relativeLayout = activity.findViewById(R.id.realtivpaitns);

            activity.circleOverlay = new CircleOverlayView(activity);
            activity.circleOverlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            relativeLayout.addView(activity.circleOverlay);

            activity.paintView.setShaderView(activity.circleOverlay);
            // The zoom and pan of touchArea are reset and its old children cleared, so a repeated
            // setup starts from the identity transform.
            activity.touchArea.setScaleX(1.0F);
            activity.touchArea.setScaleY(1.0F);
            activity.touchArea.setTranslationX(0.0F);
            activity.touchArea.setTranslationY(0.0F);
            activity.touchArea.removeAllViews();
            // The indicator is added first, so paintView, added later, draws above it.
            activity.touchArea.addView(activity.modeIndicator);
            activity.touchArea.addView(activity.paintView);
            activity.paintView.invalidate();
            activity.modeIndicator.setVisibility(View.GONE);
            activity.paintView.setUndoRedoListener(activity.new UndoRedoCallback());

            try {
                activity.lastBitmap.recycle();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // The guided run and the normal run get different action listeners on the mask view.
            if (Tomorrow_autoeraser.guidedRun) {
                activity.paintView.setActionListener(activity.new PaintStatusCallback());
            } else {
                activity.paintView.setActionListener(activity.new NoopStatusCallback());
            }
        }

        // Only a setup without error reaches this block, so paintView is set.
        if (Tomorrow_autoeraser.guidedRun) {
            activity.paintView.setFilled(false);
            activity.paintView.setMODE(1);
            activity.paintView.invalidate();
        } else {
            // The dialog cannot be cancelled, so it stays up until ProgressCallback dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(activity);
            StringBuilder message = new StringBuilder();
            message.append(activity.getString(R.string.str_string_autorenew));
            message.append(" ...");
            progressDialog.setMessage(message.toString());
            progressDialog.setCancelable(false);
            progressDialog.show();
            MaskView maskView = activity.paintView;
            if (maskView != null) {
                ProgressCallback callback = new ProgressCallback(activity, progressDialog);
                Context context = maskView.getContext();
                Bitmap bitmap = maskView.sourceBitmap;
                MaskView.ProcessTask task = maskView.new ProcessTask(activity, callback);
                // ProcessTask is an inner instance of maskView; it runs on a new thread together
                // with the view's source bitmap and context.
                new Thread(new ProcessRunnable(context, task, bitmap)).start();
            }
        }

        MaskView view = activity.paintView;
        if (view != null) {
            // The radius of 20 and offset of 75 are applied in both the guided and the normal
            // branch.
            view.setRadius(20);
            activity.paintView.setOffset(75);
            activity.paintView.invalidate();
        }
    }
}
