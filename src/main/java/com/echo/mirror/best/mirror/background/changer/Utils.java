package com.echo.mirror.best.mirror.background.changer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;

/**
 * Static helpers the screens share: dp to pixels, bitmap fitting, decoding, masking and EXIF
 * turning, and argument checks.
 */
public final class Utils {

    // dp to pixels at the screen's density.
    public static int dpToPx(Context context, int dp) {
        // Example: 42 dp at density 2.75 is 115.5, which rounds to 116.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Scaled, keeping its aspect, so it fits the box (up or down).
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio makes both sides fit: 4000 × 3000 in a 1000 × 1000 box gives 0.25, so
        // 1000 × 750.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        // At least 1 pixel per side, since createScaledBitmap rejects zero sizes.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decodeResource(Context context, int resId, int width, int height) {
        // The bitmap is stretched to exactly width × height, so its aspect is not kept.
        return Bitmap.createScaledBitmap(decodeResource(context, resId), width, height, true);
    }

    // The original's pixels where the cut is opaque, transparent where it is not.
    public static Bitmap applyMask(Bitmap original, Bitmap cut) {
        // The result has the original's size, and the cut is laid at the top left, so both should
        // be the same size.
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(cut, 0, 0, null);
        Paint paint = new Paint();
        // SRC_IN multiplies the original's alpha by the cut's, so half-transparent cut edges stay
        // soft.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, 0, 0, paint);
        return result;
    }

    // Turned upright by an EXIF orientation (1 or unknown: unchanged).
    public static Bitmap rotateByExif(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.setScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.setRotate(180); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.setScale(1, -1); break;
            // Transpose is a 90° turn, then a mirror.
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.setRotate(90); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.setRotate(-90); break;
            default: return bitmap;
        }
        // Filtering smooths the turn; a 90° or 270° turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Object checkNotNull(Object reference, Object message) {
        // The message goes through String.valueOf, so a null message gives "null".
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    // The ads SDK's start call (a stand-in): it only checks its arguments are given.
    public static void initializeAds(Context context, String appId) {
        checkNotNull(context, "context cannot be null");
        checkNotNull(appId, "appId cannot be null");
    }
}
