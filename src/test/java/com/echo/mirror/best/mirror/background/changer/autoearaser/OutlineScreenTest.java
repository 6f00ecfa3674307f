package com.echo.mirror.best.mirror.background.changer.autoearaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import com.echo.mirror.best.mirror.background.changer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OutlineScreenTest {

    // Idles the main looper until done holds, for at most 10 s.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" instead of hanging; the sleep gives background threads time
        // between idles.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Bitmap shown(Tomorrow_minsfth screen) {
        return ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
    }

    // Lets go of the slider at n and waits for the image it gives.
    static Bitmap release(Tomorrow_minsfth screen, int n) throws InterruptedException {
        Bitmap before = shown(screen);
        screen.seekBar.setProgress(n);
        // setProgress alone starts nothing; the work runs when the touch ends, so the listener is
        // called directly.
        shadowOf(screen.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.seekBar);
        // At 0 nothing is awaited, so that result must be shown by the time the listener returns.
        if (n > 0) {
            // Compares identity: a finished feather shows a new bitmap object.
            await(() -> shown(screen) != before);
        }
        return shown(screen);
    }

    @Test
    public void sliderFeathersTheCutAndSaveWritesItsBounds() throws Exception {
        // The cut as the eraser hands it on: a 20x20 figure at (30,30) on transparent ground.
        Bitmap cut = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(cut).drawRect(30, 30, 50, 50, paint);
        // The screen takes its cut from this static when it is created, so set it before building.
        Tomorrow_autoeraser.croppedBitmap = cut;
        Tomorrow_minsfth screen = Robolectric.buildActivity(Tomorrow_minsfth.class).setup().get();
        assertSame(cut, shown(screen));

        // Released at 5 the figure's rim is feathered: its edge fades, its centre stays as cut.
        Bitmap soft = release(screen, 5);
        assertNotSame(cut, soft);
        // (30,40) lies on the figure's left edge; (40,40) is 10 px inside, at its centre.
        assertTrue(Color.alpha(soft.getPixel(30, 40)) < 0x80);
        assertTrue(Color.alpha(soft.getPixel(40, 40)) > 0xf0);
        assertEquals(0xff, Color.red(soft.getPixel(40, 40)));

        // 0 gives back the very same cut object, not a copy.
        assertSame(cut, release(screen, 0));

        // Save writes what the slider gives, trimmed to the figure's bounds.
        release(screen, 5);
        screen.saveButton.performClick();
        // The screen finishing marks the save as done.
        await(screen::isFinishing);
        // Written into the folder My creations lists.
        File[] saved = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.savepaths_name)).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // 20 = 50 - 30, the figure's width with the transparent ground trimmed; png (0,10) is cut
        // (30,40).
        assertEquals(20, png.getWidth());
        assertEquals(20, png.getHeight());
        assertTrue(Color.alpha(png.getPixel(0, 10)) < 0x80);
        assertEquals(Color.RED, png.getPixel(10, 10));
    }

    @Test
    public void aSaveThatCannotWriteIsToldAndTheScreenStays() throws Exception {
        Tomorrow_autoeraser.croppedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Tomorrow_minsfth screen = Robolectric.buildActivity(Tomorrow_minsfth.class).setup().get();
        // A file stands where the creations folder goes.
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.savepaths_name));
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path stops the folder from being made, so the write fails.
        folder.createNewFile();
        screen.saveButton.performClick();
        // The dialog closing marks the end of the failed save.
        await(() -> !screen.progressDialog.isShowing());
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
