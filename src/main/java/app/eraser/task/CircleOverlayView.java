/*
 * Image view that, while active is true and a fill paint is set, draws a 150dp handle in the
 * top-left or top-right corner. The handle is drawn in this order: Tomorrow_autoeraser's static
 * backgroundBitmap, a filled circle, an outline, and then the scaled circlesels image on top.
 * leftSide picks the corner and squareMode picks a square or a round outline, so callers set these
 * public fields and then request a redraw.
 */
package app.eraser.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import com.echo.mirror.best.mirror.background.changer.R;
import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;
import com.echo.mirror.best.mirror.background.changer.Utils;

public class CircleOverlayView extends AppCompatImageView {
    /**
     * Half the size of the outline drawn at the handle centre: the circle radius in round mode, or
     * half the square's side in square mode.
     */
    public int strokeSize;
    /**
     * Nothing is drawn while this is null, even when active is true.
     */
    public Paint fillPaint = null;
    public Paint borderPaint;
    public int viewWidth;
    public int handleSize;
    public int handleRadius;
    public Bitmap handleBitmap;
    public boolean squareMode = false;
    public boolean active = false;
    public boolean leftSide = false;

    public CircleOverlayView(Context context) {
        super(context);

        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((androidx.appcompat.app.AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The right-hand handle is placed from the display width, not from the view's own measured
        // width.
        this.viewWidth = displayMetrics.widthPixels;
        handleSize = Utils.dpToPx(context, 150);
        // The radius is half of handleSize, so the filled circle fits the square handle image
        // exactly.
        this.handleRadius = Utils.dpToPx(context, 75);

        handleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circlesels);
        handleBitmap = Bitmap.createScaledBitmap(handleBitmap,handleSize,handleSize,true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (active && fillPaint != null) {
            if (leftSide) {
                // The background goes first so that the circle, the outline and the handle image
                // are painted over it.
                canvas.drawBitmap(Tomorrow_autoeraser.backgroundBitmap, 0, 0, null);
                canvas.drawCircle(handleRadius, handleRadius, handleRadius, fillPaint);
                if (squareMode) {
                    canvas.drawRect(handleRadius - strokeSize, handleRadius - strokeSize, handleRadius + strokeSize, handleRadius + strokeSize, borderPaint);
                } else {
                    canvas.drawCircle(handleRadius, handleRadius, strokeSize, borderPaint);
                }
                canvas.drawBitmap(handleBitmap, 0, 0, null);
            } else {
                // Example: with viewWidth 1080 and a handleSize of 450 px, the images start at x =
                // 630 and the circle is centred at 1080 - 225 = 855.
                canvas.drawBitmap(Tomorrow_autoeraser.backgroundBitmap, viewWidth - handleSize, 0, null);
                canvas.drawCircle(viewWidth - handleRadius, handleRadius, handleRadius, fillPaint);
                if (squareMode) {
                    canvas.drawRect(viewWidth - handleRadius - strokeSize, handleRadius - strokeSize, viewWidth - handleRadius + strokeSize, handleRadius + strokeSize, borderPaint);
                } else {
                    canvas.drawCircle(viewWidth - handleRadius, handleRadius, strokeSize, borderPaint);
                }
                canvas.drawBitmap(handleBitmap, viewWidth - handleSize, 0, null);
            }
        }
    }
}
