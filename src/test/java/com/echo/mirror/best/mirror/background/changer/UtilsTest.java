/*
 * Checks three Utils bitmap helpers on tiny bitmaps: fitting into a box while keeping the aspect
 * ratio, masking by another bitmap's alpha, and turning by an EXIF orientation code.
 */
package com.echo.mirror.best.mirror.background.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.echo.mirror.best.mirror.background.changer.Utils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Colours are given row by row and must number width times height.
     */
    static Bitmap bitmap(int width, int height, int... colors) {
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void fitKeepsTheAspectScalingDownOrUp() {
        // 100x50 into 40x40 uses the smaller factor, 40/100 = 0.4, giving 40x20; 10x20 into
        // 100x100 uses 100/20 = 5, giving 50x100.
        Bitmap down = Utils.scaleToFit(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 40, 40);
        assertEquals(40, down.getWidth());
        assertEquals(20, down.getHeight());
        Bitmap up = Utils.scaleToFit(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(50, up.getWidth());
        assertEquals(100, up.getHeight());
    }

    @Test
    public void maskKeepsTheOriginalWhereTheCutIsOpaque() {
        // The mask is opaque white over the red pixel and transparent over the blue one.
        Bitmap result = Utils.applyMask(bitmap(2, 1, Color.RED, Color.BLUE), bitmap(2, 1, Color.WHITE, Color.TRANSPARENT));
        assertEquals(Color.RED, result.getPixel(0, 0));
        assertEquals(0, Color.alpha(result.getPixel(1, 0)));
    }

    @Test
    public void exifOrientationTurnsTheBitmap() {
        Bitmap row = bitmap(2, 1, Color.RED, Color.BLUE);
        // Codes 1 (normal) and 0 (undefined) return the same instance untouched.
        assertSame(row, Utils.rotateByExif(row, 1));
        assertSame(row, Utils.rotateByExif(row, 0));
        // Code 6 is a 90° clockwise turn, so the 2x1 row becomes a 1x2 column with the left pixel
        // on top; codes 8, 3 and 2 each bring the right pixel to (0,0).
        Bitmap right = Utils.rotateByExif(row, 6);
        assertEquals(1, right.getWidth());
        assertEquals(Color.RED, right.getPixel(0, 0));
        assertEquals(Color.BLUE, right.getPixel(0, 1));
        assertEquals(Color.BLUE, Utils.rotateByExif(row, 8).getPixel(0, 0));
        assertEquals(Color.BLUE, Utils.rotateByExif(row, 3).getPixel(0, 0));
        assertEquals(Color.BLUE, Utils.rotateByExif(row, 2).getPixel(0, 0));
        // Code 4 flips vertically, so a red-over-blue column starts with blue.
        assertEquals(Color.BLUE, Utils.rotateByExif(bitmap(1, 2, Color.RED, Color.BLUE), 4).getPixel(0, 0));
    }
}
