package app.eraser.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.echo.mirror.best.mirror.background.changer.Utils;

import java.io.IOException;

/**
 * Decodes the photo at a path at about the screen's size, turned upright by its EXIF orientation.
 */
public final class ImageLoader {

    // Null when the path is null or can't be decoded.
    public static Bitmap loadBitmap(String path, Context context) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without decoding pixels, and the loop
        // below needs them.
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The largest power of two that still leaves the photo's long side at least the screen's.
        options.inSampleSize = 1;
        // For example, a 4000-pixel long side on a 1920 screen: 4000/2 = 2000 is at least 1920, so
        // the size becomes 2; 4000/4 = 1000 stops it, and 2000 pixels are decoded.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screen) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        try {
            // A missing orientation tag reads as 1, which leaves the bitmap unchanged.
            return Utils.rotateByExif(bitmap, new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
        } catch (IOException e) {
            e.printStackTrace();
            // If the EXIF data can't be read, the decoded bitmap is returned unturned.
            return bitmap;
        }
    }
}
