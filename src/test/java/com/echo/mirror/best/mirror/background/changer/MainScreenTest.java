/*
 * Robolectric tests for the main screen and the screens it opens: the auto cut, the mirror and
 * zoom views, photo selection, share, rate, ads, back and the storage permission flow. AsyncTasks
 * run inline, and the main looper is idled after each action, so results are checked right away.
 * The network is taken offline through the ConnectivityManager shadow, and permissions are granted
 * or denied on the application. Picked photos are MediaStore rows whose DATA path holds a PNG
 * written by the test. Started activities are read from the activity shadow's queue, where null
 * means nothing was started.
 */
package com.echo.mirror.best.mirror.background.changer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;
import com.echo.mirror.best.mirror.background.changer.mirros.acts.Oignal_mirror;
import com.echo.mirror.best.mirror.background.changer.mirros.acts.Zoom_mirror;
import com.echo.mirror.best.mirror.background.changer.savemethods.Gridview_save;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store path shared by the share text and both rate links.
     */
    private final String store = "details?id=" + app.getPackageName();

    @Before
    public void runTasksInline() {
        // Before each test, AsyncTasks are set to run on the calling thread, so a pick's work is
        // done once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void setOnline(boolean online) {
        // Only offline needs setting up; online keeps whatever network the test environment starts
        // with.
        if (!online) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    private Main_scrn launch(boolean online, boolean granted) {
        setOnline(online);
        String[] storage = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        // Both storage permissions are set before the screen is created, so it sees them from the
        // start.
        if (granted) {
            shadowOf(app).grantPermissions(storage);
        } else {
            shadowOf(app).denyPermissions(storage);
        }
        Main_scrn main = Robolectric.buildActivity(Main_scrn.class).setup().get();
        // Idling delivers work the screen posted while starting.
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    private String dataPath(Uri uri) {
        // Reads the file path stored in the row's DATA column.
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    // A MediaStore image row whose file holds the bitmap as PNG.
    private Uri pickable(Bitmap bitmap) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The row's DATA path is where the PNG goes. Its folder may not exist yet, hence mkdirs.
        File file = new File(dataPath(uri));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    @Test
    public void autoCutSavesTheFigureCroppedAndOpensTheMirrorScreen() throws Exception {
        Main_scrn main = launch(true, true);
        // A photo exactly the size of the box the screen fits it to, so it is not rescaled.
        View box = (View) main.previewPane.getParent();
        // The red rectangle covers x 20 to 49 and y 30 to 69, which is 30 by 40 pixels.
        Bitmap photo = Bitmap.createBitmap(box.getWidth() * 2, box.getHeight() * 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(20, 30, 50, 70, red);

        main.autoCutText.performClick();
        // The auto cut starts a picker for a result, and the test answers it directly.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pickable(photo)));
        idle();

        assertEquals(Oignal_mirror.class.getName(), started(main));
        assertEquals("Picture save...", ShadowToast.getTextOfLatestToast());
        // The crop is saved under external storage in the folder named by savecrop_name.
        assertTrue(main.savedPath.startsWith(android.os.Environment.getExternalStorageDirectory() + main.getString(R.string.savecrop_name)));
        Bitmap saved = BitmapFactory.decodeFile(main.savedPath);
        // The saved crop is only the red figure, 30 by 40, with red at both corners.
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.RED, saved.getPixel(29, 39));
    }

    @Test
    public void aPickThatGivesNoImageOrCannotBeSavedIsToldAndClosesTheWaitDialog() throws Exception {
        Main_scrn main = launch(true, true);
        main.autoCutText.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // No uri came back, then a row whose file can't be read.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "gone.png");
        Uri unreadable = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Two results in turn: one with no uri, and one whose row has no file behind it. Each must
        // close the wait dialog and toast.
        for (Intent result : new Intent[]{new Intent(), new Intent().setData(unreadable)}) {
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, result);
            idle();
            assertFalse(main.progressDialog.isShowing());
            assertEquals("Please select a image...", ShadowToast.getTextOfLatestToast());
        }

        // A photo that can't be written, as a file stands where the creations folder goes.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        photo.setPixel(20, 20, Color.RED);
        Uri uri = pickable(photo);
        // A plain file at the creations folder's path means the folder can't be made, so saving
        // fails.
        new File(Environment.getExternalStorageDirectory(), main.getString(R.string.savepaths_name)).createNewFile();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertFalse(main.progressDialog.isShowing());
        // After a failed save the path is left empty.
        assertEquals("", main.savedPath);
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mirrorScreenShowsTheCutBesideItsMirrorAndEraseHandsItToTheEraser() {
        // A 2-by-1 cut, red then blue, shown in mirrorMode 1.
        Bitmap cut = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        cut.setPixel(0, 0, Color.RED);
        cut.setPixel(1, 0, Color.BLUE);
        AdsPolicy.cutBitmap = cut;
        AdsPolicy.mirrorMode = 1;
        Oignal_mirror mirror = Robolectric.buildActivity(Oignal_mirror.class).setup().get();

        Bitmap shown = ((BitmapDrawable) mirror.mirrorImage.getDrawable()).getBitmap();
        int[] row = new int[4];
        shown.getPixels(row, 0, 4, 0, 0, 4, 1);
        // The shown row is the cut followed by its flip.
        assertArrayEquals(new int[]{Color.RED, Color.BLUE, Color.BLUE, Color.RED}, row);
        // The image is a child of the zoom view, so it zooms with it.
        assertSame(mirror.zoomView, mirror.mirrorImage.getParent());

        mirror.eraseButton.performClick();
        assertEquals(Tomorrow_autoeraser.class.getName(), started(mirror));
        assertEquals(2, AdsPolicy.sourceMode);
        // The eraser is handed the same instance, not a copy.
        assertSame(cut, AdsPolicy.pickedBitmap);
    }

    @Test
    public void zoomViewKeepsTheImageAtItsCornerAndTouchesOnWhatIsDrawn() {
        AdsPolicy.cutBitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        Oignal_mirror mirror = Robolectric.buildActivity(Oignal_mirror.class).setup().get();
        Zoom_mirror zoom = mirror.zoomView;
        // Placed lower in its parent, the view still lays the image out at its own corner.
        zoom.layout(0, 40, zoom.getWidth(), 40 + zoom.getHeight());
        assertEquals(0, mirror.mirrorImage.getTop());

        // A drag far to the left is drawn stopped half a view past the edge, and touches map by
        // where it stopped.
        zoom.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A drag of 10100 pixels to the left, far past the edge.
        zoom.dispatchTouchEvent(MotionEvent.obtain(1000, 1100, MotionEvent.ACTION_MOVE, -10000, 100, 0));
        // The drag is clamped and the inverse matrix updated only when drawn, so the view is drawn
        // before the matrix is read.
        zoom.draw(new Canvas(Bitmap.createBitmap(zoom.getWidth(), zoom.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] point = {0, 0};
        // The inverse matrix maps the view's corner back to content x at half the view's width.
        zoom.inverseMatrix.mapPoints(point);
        assertEquals(zoom.getWidth() / 2f, point[0], 0.01);
    }

    @Test
    public void portraitAndCreationsOpenTheirScreensOnlyWithStoragePermission() {
        Main_scrn main = launch(true, true);
        // With permission, each click opens its screen directly.
        main.portraitImage.performClick();
        assertEquals(Selc_mirror.class.getName(), started(main));
        main.creationText.performClick();
        assertEquals(Gridview_save.class.getName(), started(main));

        Main_scrn denied = launch(true, false);
        // Without permission, each click asks for it again and toasts.
        denied.portraitLayout.performClick();
        denied.creationLayout.performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(denied).getAction());
        assertEquals("Please give the permission first..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selcMirrorHandsThePickedPhotoToTheEraserOrJustFinishesOnCancel() throws Exception {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Uri uri = pickable(photo);
        Selc_mirror select = Robolectric.buildActivity(Selc_mirror.class).setup().get();
        // Selc_mirror opens an image picker as soon as it is created.
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent eraser = next(select);
        assertEquals(Tomorrow_autoeraser.class.getName(), eraser.getComponent().getClassName());
        assertEquals(uri, eraser.getData());
        // The eraser gets both the content uri and the row's file path, with sourceMode set to 1.
        assertEquals(dataPath(uri), eraser.getStringExtra("imagePath"));
        assertEquals(1, AdsPolicy.sourceMode);
        assertTrue(select.isFinishing());

        Selc_mirror cancelled = Robolectric.buildActivity(Selc_mirror.class).setup().get();
        pick = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // After a cancel the next started intent is still the picker's, so no other screen was
        // opened, and the screen finishes.
        assertEquals(Intent.ACTION_PICK, next(cancelled).getAction());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void shareSendsTheAppNameAndStoreLinkThroughAChooser() {
        Main_scrn main = launch(true, true);
        main.shareLayout.performClick();
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/" + store,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebPageAndToastsOffline() {
        Main_scrn main = launch(true, true);
        main.rateImage.performClick();
        // A market link is tried first.
        assertEquals("market://" + store, next(main).getDataString());

        // No app takes market: links, a browser takes the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for the web link only. checkActivities makes starting an intent
        // with no handler throw, so the market link fails and the screen falls back to the web
        // page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        main.rateText.performClick();
        assertEquals(web.getData(), next(main).getData());

        setOnline(false);
        // Offline, the rate click starts nothing and toasts.
        main.rateLayout.performClick();
        assertNull(next(main));
        assertEquals("Please Connect Internet....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsAndBackDependOnTheNetwork() {
        Main_scrn online = launch(true, true);
        // Online, one native ad view is placed into the placeholder.
        assertEquals(1, ((FrameLayout) online.findViewById(R.id.fl_adplaceholder)).getChildCount());
        online.onBackPressed();
        // Online, back opens Webads and closes the main screen.
        assertEquals(Webads.class.getName(), started(online));
        assertTrue(online.isFinishing());

        Main_scrn offline = launch(false, true);
        // Offline, the native ad area takes no height.
        assertEquals(0, offline.findViewById(R.id.nativeadrelatiview).getHeight());
        offline.onBackPressed();
        // Offline, back only closes the screen.
        assertNull(next(offline));
        assertTrue(offline.isFinishing());
    }

    @Test
    public void deniedPermissionShowsADialogThatClosesOrOpensTheAppSettings() {
        Main_scrn main = launch(true, false);
        main.portraitText.performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(main).getAction());
        // The permissions the screen actually requested, reused for the reply.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Sends the reply with request code 123, both permissions denied, which must show the
        // dialog.
        main.onRequestPermissionsResult(123, asked, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // buttondones closes the dialog without starting anything.
        dialog.findViewById(R.id.buttondones).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(main));

        main.onRequestPermissionsResult(123, asked, denied);
        dialog = ShadowDialog.getLatestDialog();
        // palyletpayr opens this app's details page in system settings and closes the dialog.
        dialog.findViewById(R.id.palyletpayr).performClick();
        Intent settings = next(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }
}
