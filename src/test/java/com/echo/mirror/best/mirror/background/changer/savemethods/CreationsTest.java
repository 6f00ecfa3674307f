/*
 * Drives the saved-creations screens under Robolectric against files in the external-storage
 * folder named by R.string.savepaths_name. Gridview_save lists PNGs newest first with dates and
 * opens Delete_share on a tap. Delete_share shows one file and can share or delete it, and
 * Share_mall sends it through a chooser. Helpers write PNGs with set modification times and find
 * buttons by their exact label. One test runs offline to check EXIF rotation and that no
 * interstitial is loaded. Another first registers the file in the media store, so the shared
 * stream must be that row's uri.
 */
package com.echo.mirror.best.mirror.background.changer.savemethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.echo.mirror.best.mirror.background.changer.Main_scrn;
import com.echo.mirror.best.mirror.background.changer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Resolved from the app's own string resource on each call, so the tests read and write where
     * the screens do.
     */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.savepaths_name));
    }

    // A size x size PNG saved as file, last modified at time.
    static File png(File file, int size, long time) throws Exception {
        // FileOutputStream cannot create missing parent folders, so they are made first.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the stream is closed, because writing resets the time; these times decide
        // the grid's order.
        file.setLastModified(time);
        return file;
    }

    static Button button(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This search can return views whose text only contains the label, so the loop keeps only
        // a Button whose text equals it exactly.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void gridListsNewestFirstWithDatesAndTapOpensIt() throws Exception {
        // By name cut_1 would come first; by time cut_2 is newer, so a grid that opens with cut_2
        // proves it sorts newest first.
        File older = png(new File(folder(), "cut_1.png"), 40, 1_000_000_000_000L);
        File newer = png(new File(folder(), "cut_2.png"), 60, 1_600_000_000_000L);
        Gridview_save grid = Robolectric.buildActivity(Gridview_save.class).setup().get();
        GridView view = grid.findViewById(R.id.cretiongrdiview);
        // With files present the empty-state text is hidden.
        assertEquals(View.GONE, grid.findViewById(R.id.texcreations).getVisibility());
        assertEquals(2, view.getAdapter().getCount());
        File[] order = {newer, older};
        for (int i = 0; i < 2; i++) {
            // A null convertView makes the adapter inflate a fresh cell for each position.
            View cell = view.getAdapter().getView(i, null, view);
            // The expected date uses the screen's own dateFormat, so the check does not depend on
            // its pattern or time zone.
            assertEquals(Gridview_save.dateFormat.format(new Date(order[i].lastModified())),
                    ((TextView) cell.findViewById(R.id.griddatetext)).getText().toString());
            assertTrue(((ImageView) cell.findViewById(R.id.gridimgview)).getDrawable() instanceof BitmapDrawable);
        }

        // Position 0 is the newest file, whose absolute path must arrive as the imgPath extra.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(Delete_share.class.getName(), next.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), next.getStringExtra("imgPath"));
    }

    /**
     * Returns the controller so the caller can drive the same screen's lifecycle afterwards.
     */
    static ActivityController<Gridview_save> showsEmpty() {
        ActivityController<Gridview_save> grid = Robolectric.buildActivity(Gridview_save.class).setup();
        assertEquals(View.VISIBLE, grid.get().findViewById(R.id.texcreations).getVisibility());
        assertEquals(View.GONE, grid.get().findViewById(R.id.cretiongrdiview).getVisibility());
        return grid;
    }

    @Test
    public void missingUnreadableOrEmptyFolderShowsTheEmptyTextUntilACreationIsSaved() throws Exception {
        // At first the folder does not exist at all.
        showsEmpty();
        // A file where the folder goes: it is there but can't be listed.
        folder().getParentFile().mkdirs();
        // A plain file at the folder's path cannot be listed; File.listFiles returns null there,
        // and the screen must still show the empty text.
        folder().createNewFile();
        showsEmpty();
        // The folder holds no PNG.
        folder().delete();
        folder().mkdirs();
        // A folder holding only a non-PNG file counts as empty.
        new File(folder(), "notes.txt").createNewFile();
        ActivityController<Gridview_save> grid = showsEmpty();

        // Back on the screen after a creation is saved, the grid shows it.
        png(new File(folder(), "cut_1.png"), 40, 1_000_000_000_000L);
        // Pausing and resuming must be enough for the screen to reread the folder.
        grid.pause().resume();
        assertEquals(View.VISIBLE, grid.get().findViewById(R.id.cretiongrdiview).getVisibility());
        assertEquals(1, ((GridView) grid.get().findViewById(R.id.cretiongrdiview)).getAdapter().getCount());
    }

    @Test
    public void offlineShareOpensAPhotoTurnedByItsExifWithNoInterstitial() throws Exception {
        // A null active network makes the app see the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File file = new File(folder(), "turned.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The photo is stored 60 wide and 30 high; the EXIF tag added next asks for a 90°
            // turn, so it should be shown 30x60.
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Rewrites the file with the new orientation tag.
        exif.saveAttributes();
        Delete_share view = Robolectric.buildActivity(Delete_share.class,
                new Intent().putExtra("imgPath", file.getAbsolutePath())).setup().get();

        button(view, "Share").performClick();
        // a() reports whether an interstitial is loaded; false shows none was loaded on the way to
        // the share screen.
        assertFalse(view.interstitialAd.a());
        // The intent Delete_share started is replayed to build Share_mall.
        Share_mall share = Robolectric.buildActivity(Share_mall.class, shadowOf(view).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) share.shareImage.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    @Test
    public void viewSharesThroughTheChooserThenDeletes() throws Exception {
        // A creation the media store already knows, as after a media scan, lying where its row says.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "cut_3.png");
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder().getName() + "/");
        // The insert creates an image row with a display name and a relative path inside the
        // creations folder.
        Uri indexed = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        // The row's DATA column gives the file path it points at, and the PNG is written there so
        // path and uri name the same file.
        try (Cursor cursor = resolver.query(indexed, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = png(new File(cursor.getString(0)), 50, 1_600_000_000_000L);
        }
        Delete_share view = Robolectric.buildActivity(Delete_share.class,
                new Intent().putExtra("imgPath", file.getAbsolutePath())).setup().get();
        assertEquals(50, shownWidth(view.imageView));

        button(view, "Share").performClick();
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(Share_mall.class.getName(), next.getComponent().getClassName());
        Share_mall share = Robolectric.buildActivity(Share_mall.class, next).setup().get();
        assertEquals(50, shownWidth(share.shareImage));

        // Both buttons share the file's media store uri through a chooser; WhatsApp's aims at it.
        String[] targets = {null, "com.whatsapp"};
        // The plain Share button's send intent names no package, so any matching app may appear in
        // the chooser.
        String[] buttons = {"Share", "WhatsApp"};
        for (int i = 0; i < 2; i++) {
            button(share, buttons[i]).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real send intent in its EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(targets[i], send.getPackage());
            // The stream must be the media store uri from the insert, not a file uri built from
            // the path.
            assertEquals(indexed, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        share.onBackPressed();
        // Backing out of Share_mall returns to the main screen.
        assertEquals(Main_scrn.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // Delete_share is still open beneath, so its Delete button is tried last: the file is
        // removed, a toast confirms it and the screen finishes.
        button(view, "Delete").performClick();
        assertFalse(file.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(view.isFinishing());
    }
}
