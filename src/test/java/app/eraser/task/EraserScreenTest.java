/*
 * Robolectric tests for the eraser screen, Tomorrow_autoeraser, and its MaskView. They open the
 * screen from a photo file or from a cut handed over through AdsPolicy, then wait for background
 * passes by polling while advancing the main looper. Positions are given as fractions of the
 * 40-pixel photo and mapped by at() into the padded working bitmap. Results are checked on the
 * pixels of sourceBitmap or of the saved cut. touch() and send() shift each point down by the
 * view's offset, so the brush rather than the finger lands on the chosen fraction.
 */
package app.eraser.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import com.echo.mirror.best.mirror.background.changer.R;
import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;
import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_minsfth;
import com.echo.mirror.best.mirror.background.changer.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EraserScreenTest {

    // The photo: a plain ground with a figure of two reds 50 apart in blue, left and right.
    static final int GROUND = Color.rgb(40, 120, 220);
    /**
     * In the photo, LEFT fills x 10 to 19 and RIGHT fills x 20 to 29, both over y 10 to 29.
     */
    static final int LEFT = Color.rgb(220, 30, 30);
    /**
     * A tap on LEFT at the default threshold leaves RIGHT in place, while a threshold of 60
     * reaches it as well, as the auto test shows.
     */
    static final int RIGHT = Color.rgb(220, 30, 80);

    Tomorrow_autoeraser activity;
    MaskView view;

    /**
     * AdsPolicy fields are static, so without this reset a later test would start with the
     * previous test's source mode and bitmap.
     */
    @After
    public void reset() {
        AdsPolicy.sourceMode = 0;
        AdsPolicy.pickedBitmap = null;
    }

    /**
     * drawRect excludes its right and bottom edges. Fraction 0.37 is photo x 14.8, inside LEFT;
     * 0.63 is x 25.2, inside RIGHT; 0.1 is x 4, on the ground.
     */
    static Bitmap photo(int ground) {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(ground);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(LEFT);
        canvas.drawRect(10, 10, 20, 30, paint);
        paint.setColor(RIGHT);
        canvas.drawRect(20, 10, 30, 30, paint);
        return photo;
    }

    // Opens the eraser as Selc_mirror does (data uri + imagePath) or as Oignal_mirror does
    // (sourceMode 2 + pickedBitmap), and waits for the first pass.
    void open(boolean fromPath) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tomorrow_autoeraser.class);
        if (fromPath) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo(GROUND).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The file path goes in both as the data uri and as the imagePath extra, matching the
            // file start.
            intent.setData(Uri.fromFile(file)).putExtra("imagePath", file.getPath());
        } else {
            // The mirror screen hands over a cut: the ground is already transparent.
            AdsPolicy.sourceMode = 2;
            AdsPolicy.pickedBitmap = photo(Color.TRANSPARENT);
        }
        // setup() runs create, start and resume before the first pass is awaited.
        activity = Robolectric.buildActivity(Tomorrow_autoeraser.class, intent).setup().get();
        // historyIndex 0 with drawing unlocked marks the first pass as finished.
        await(() -> activity.paintView != null && activity.paintView.historyIndex == 0 && !activity.paintView.drawingLocked);
        view = activity.paintView;
    }

    /**
     * Polls about every 10 ms of real time and moves the main looper 20 ms each round, so results
     * posted back from background work get delivered. It fails with "timed out" if the condition
     * is still false after 10 seconds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue("timed out", done.getAsBoolean());
    }

    // A fraction of the photo's side, in the padded working bitmap.
    float at(float fraction) {
        // The working bitmap is the crop with 42dp of padding on each side, scaled to this width.
        // Say the crop is 400 px wide, 42dp is 42 px, and the bitmap is 484 wide: then the margin
        // is 42 and at(0.5) is 42 + 200 = 242.
        float size = view.sourceBitmap.getWidth();
        float margin = Utils.dpToPx(activity, 42) * size / (Tomorrow_autoeraser.cropWidth + 2 * Utils.dpToPx(activity, 42));
        return margin + fraction * (size - 2 * margin);
    }

    int pixel(float fx, float fy) {
        // Fractions map to pixels by truncation.
        return view.sourceBitmap.getPixel((int) at(fx), (int) at(fy));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, so the mode change is in place before the next
        // touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A finger path through photo fractions (x, y, x, y ...), the finger offset below the brush.
    void touch(float... points) {
        for (int i = 0; i < points.length; i += 2) {
            // The first point is DOWN, the last is UP and any points between are MOVE. Two points
            // give a tap at one spot, and a single point sends only DOWN.
            send(i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
    }

    void send(int action, float fx, float fy) {
        long time = SystemClock.uptimeMillis();
        // The finger goes offset pixels below the target, so the brush lands on the chosen
        // fraction.
        MotionEvent event = MotionEvent.obtain(time, time, action, at(fx), at(fy) + view.getOffset(), 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the system pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void bothStartsOpenWithTheGroundCleared() throws Exception {
        // open() replaces activity and view, so each pass checks a fresh screen.
        for (boolean fromPath : new boolean[]{true, false}) {
            open(fromPath);
            // Photo pixels (4, 4) and (36, 24) lie on the ground, which must already be
            // transparent whichever way the screen was opened.
            assertEquals(0, Color.alpha(pixel(0.1f, 0.1f)));
            assertEquals(0, Color.alpha(pixel(0.9f, 0.6f)));
            assertEquals(LEFT, pixel(0.37f, 0.5f));
            assertEquals(RIGHT, pixel(0.63f, 0.5f));
        }
    }

    @Test
    public void eraseClearsUnderTheBrushAndRestoreBringsItBack() throws Exception {
        open(true);
        click(R.id.imgbuttoreasre);
        // The stroke runs along photo row 14 from x 12 to x 18, inside LEFT.
        touch(0.3f, 0.35f, 0.4f, 0.35f, 0.45f, 0.35f);
        assertEquals(0, Color.alpha(pixel(0.37f, 0.35f)));
        // The finger sat offset pixels lower, where nothing was erased.
        assertEquals(LEFT, view.sourceBitmap.getPixel((int) at(0.37f), (int) at(0.35f) + view.getOffset()));
        click(R.id.buttonrestore);
        // Only DOWN is sent here, so the magnifier can be checked while the finger is still down.
        send(MotionEvent.ACTION_DOWN, 0.3f, 0.35f);
        // While the finger draws, the magnifier shows the brush point at its handle's centre, in
        // the corner away from the finger.
        CircleOverlayView magnifier = activity.circleOverlay;
        assertTrue(magnifier.active);
        // The finger is at 0.3, on the left half, so the magnifier sits on the right.
        assertFalse(magnifier.leftSide);
        float[] point = {view.pointX, view.pointY};
        Matrix matrix = new Matrix();
        // The shader's local matrix maps working-bitmap points into the magnifier. The brush point
        // must land within half a pixel of the handle centre, viewWidth minus handleRadius.
        Tomorrow_autoeraser.shader.getLocalMatrix(matrix);
        matrix.mapPoints(point);
        assertEquals(magnifier.viewWidth - magnifier.handleRadius, point[0], 0.5);
        send(MotionEvent.ACTION_UP, 0.45f, 0.35f);
        assertFalse(magnifier.active);
        assertEquals(LEFT, pixel(0.37f, 0.35f));
        // Three entries: the first pass, the erase stroke and the restore stroke.
        assertEquals(3, view.history.size());
    }

    @Test
    public void autoTapClearsARegionAndANewThresholdRerunsIt() throws Exception {
        open(false);
        click(R.id.butonautovie);
        // The same point twice gives DOWN then UP on LEFT, one tap.
        touch(0.37f, 0.5f, 0.37f, 0.5f);
        // The tap runs in the background; historyIndex 1 with drawing unlocked means its result is
        // in.
        await(() -> view.historyIndex == 1 && !view.drawingLocked);
        assertEquals(0, Color.alpha(pixel(0.37f, 0.5f)));
        assertEquals(RIGHT, pixel(0.63f, 0.5f));

        activity.thresholdSeekBar.setProgress(60);
        // setProgress does not call onStopTrackingTouch, so the test calls a fresh listener by
        // hand to start the rerun.
        activity.new ThresholdSeekListener().onStopTrackingTouch(activity.thresholdSeekBar);
        await(() -> !view.thresholdRunning);
        assertEquals(0, Color.alpha(pixel(0.63f, 0.5f)));
        // Still two entries: the rerun replaces the tap's result instead of adding one after it.
        assertEquals(2, view.history.size());
    }

    @Test
    public void lassoKeepsInsideOrOutside() throws Exception {
        open(true);
        click(R.id.butimgvies);
        // The closing point repeats the first. The square spans fractions 0.3 to 0.45 by 0.3 to
        // 0.7, so it holds the LEFT point at (0.37, 0.5) and not the RIGHT one at (0.63, 0.5).
        float[] square = {0.3f, 0.3f, 0.45f, 0.3f, 0.45f, 0.7f, 0.3f, 0.7f, 0.3f, 0.3f};
        click(R.id.cureatlview);
        touch(square);
        // With cureatlview chosen, what lies inside the path is kept and the rest is cleared.
        assertEquals(LEFT, pixel(0.37f, 0.5f));
        assertEquals(0, Color.alpha(pixel(0.63f, 0.5f)));

        // Undo brings RIGHT back before the same square is drawn with reloutsiders chosen, which
        // keeps the outside instead.
        click(R.id.butoonundos);
        click(R.id.reloutsiders);
        touch(square);
        assertEquals(0, Color.alpha(pixel(0.37f, 0.5f)));
        assertEquals(RIGHT, pixel(0.63f, 0.5f));
    }

    @Test
    public void undoThenRedoGivesTheSamePixels() throws Exception {
        open(false);
        click(R.id.imgbuttoreasre);
        // A diagonal stroke that crosses LEFT near (0.37, 0.45).
        touch(0.3f, 0.4f, 0.6f, 0.5f, 0.7f, 0.6f);
        // Snapshot of every pixel after the stroke, to compare after the redo.
        int[] edited = pixels();
        click(R.id.butoonundos);
        // Undo has to restore the part of LEFT under the stroke.
        assertEquals(LEFT, pixel(0.37f, 0.45f));
        // buttonbgrounds acts as redo here, and the pixels must match the snapshot exactly.
        click(R.id.buttonbgrounds);
        assertArrayEquals(edited, pixels());
        // Two undo steps remain (the first pass and the stroke) and none to redo.
        assertEquals("2", activity.undoCountText.getText().toString());
        assertEquals("0", activity.redoCountText.getText().toString());
    }

    int[] pixels() {
        Bitmap bitmap = view.sourceBitmap;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Row-major copy of the whole working bitmap.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void shapeAndBackgroundButtonsChangeWhatIsShown() throws Exception {
        open(true);
        // The canvas holds the whole fitted photo, and the brush icon starts round as the brush.
        View canvasArea = activity.findViewById(R.id.realtivpaitns);
        assertTrue(canvasArea.getHeight() >= view.sourceBitmap.getHeight());
        assertTrue(canvasArea.getWidth() >= view.sourceBitmap.getWidth());
        // getDrawable returns a new object each time, but drawables from one resource share a
        // ConstantState, so the states are compared.
        assertSame(activity.getDrawable(R.drawable.drw_cicronded).getConstantState(), activity.shapeButton.getBackground().getConstantState());
        click(R.id.imgbuttoreasre);
        // A corner of the square brush lies outside the round one.
        float corner = view.radius * 0.9f;
        int round = shot(view.pointX + corner, view.pointY + corner);
        click(R.id.imgviewbuttons);
        assertNotEquals(round, shot(view.pointX + corner, view.pointY + corner));

        // Pixel (0, 0) of the background image, read before and after the background button, has
        // to change.
        int shown = ((BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap().getPixel(0, 0);
        click(R.id.bdckdilogs);
        assertNotEquals(shown, ((BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap().getPixel(0, 0));
    }

    int shot(float x, float y) {
        // Renders the whole view into a bitmap the size of the working bitmap and reads one pixel,
        // so brush drawing is included.
        Bitmap shot = Bitmap.createBitmap(view.sourceBitmap.getWidth(), view.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    @Test
    public void saveHandsOnTheCutAtThePhotoSize() throws Exception {
        open(true);
        click(R.id.imgbuttoreasre);
        // Clears photo row 14 from x 12 to x 18 before saving.
        touch(0.3f, 0.35f, 0.45f, 0.35f);
        click(R.id.sivngbuttons);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Tomorrow_minsfth.class.getName(), next.getComponent().getClassName());
        // The saved cut is the crop size, with the padding of the working bitmap removed.
        Bitmap cut = Tomorrow_autoeraser.croppedBitmap;
        assertEquals(Tomorrow_autoeraser.cropWidth, cut.getWidth());
        assertEquals(Tomorrow_autoeraser.cropHeight, cut.getHeight());
        int size = cut.getWidth();
        // At these fractions: 0.1 is ground, (0.37, 0.35) was erased and (0.63, 0.5) is untouched
        // RIGHT.
        assertEquals(0, Color.alpha(cut.getPixel(size / 10, size / 10)));
        assertEquals(0, Color.alpha(cut.getPixel((int) (size * 0.37f), (int) (size * 0.35f))));
        assertEquals(RIGHT, cut.getPixel((int) (size * 0.63f), size / 2));
        // Nothing is left outside the figure (photo pixels 10 to 29, and the one photo pixel
        // around it that scaling blends with it), so the creation trims to the figure.
        int from = size * 9 / 40;
        int to = size * 31 / 40;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (x < from || x >= to || y < from || y >= to) {
                    assertEquals(x + "," + y, 0, Color.alpha(cut.getPixel(x, y)));
                }
            }
        }
    }

    /**
     * Builds one event with a pointer for each x given, ids 0 upward, all at y 100. Precision is 1
     * and device, edge flags, source and flags are all 0.
     */
    static MotionEvent fingers(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void guidedRunZoomDragsPinchesAndItsDoneEndsTheRun() throws Exception {
        // Setting dialogornot13 to true starts the screen in the guided run, with no intent and no
        // handed-over bitmap.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putBoolean("dialogornot13", true).commit();
        activity = Robolectric.buildActivity(Tomorrow_autoeraser.class).setup().get();
        await(() -> activity.paintView != null);
        MaskView guided = activity.paintView;
        click(R.id.imgbtnzomview);
        ViewGroup area = activity.touchArea;
        // A one-finger drag from 100 to 130 must move the touch area by 30.
        area.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        area.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 130));
        assertEquals(30, area.getTranslationX(), 0.01);
        // A second pointer goes down at index 1. The fingers at 130 and 230 are 100 apart.
        area.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 230));
        // The fingers at 80 and 280 are 200 apart, twice the start, so the scale becomes 2.
        area.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 80, 280));
        assertEquals(2, area.getScaleX(), 0.01);
        area.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 280));

        // The dialog shown last is the guided run's done dialog, which appears once the pinch
        // ends.
        Dialog done = ShadowDialog.getLatestDialog();
        ((ViewGroup) done.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking its content view ends the guided run.
        assertFalse(Tomorrow_autoeraser.guidedRun);
        // The photo is opened again outside the guided run, with its first pass.
        await(() -> activity.paintView != guided && activity.paintView.historyIndex == 0);
    }

    @Test
    public void aPhotoThatFailsToLoadIsToldAndTheScreenClosesWithNoDialogLeft() {
        for (boolean guided : new boolean[]{true, false}) {
            // Runs once in the guided run and once outside it, and each time must end the same
            // way.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putBoolean("dialogornot13", guided).commit();
            activity = Robolectric.buildActivity(Tomorrow_autoeraser.class).setup().get();
            // As ResizeTask does when the photo can't be loaded: it flags the error and dismisses
            // the import dialog.
            activity.errorOccurred = true;
            // Dismissing the import dialog with the error flag set must give the error toast and
            // close the screen.
            ShadowDialog.getLatestDialog().dismiss();
            // Idling delivers what the dismissal posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.str_string_gettinerror), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            // No dialog may be left showing on the closing screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void loaderGivesNullForNoOrUnreadablePath() {
        // Both a null path and a missing file give null, not an exception.
        assertNull(ImageLoader.loadBitmap(null, RuntimeEnvironment.getApplication()));
        assertNull(ImageLoader.loadBitmap("/no/such/photo.png", RuntimeEnvironment.getApplication()));
    }
}
