/*
 * Serves a PNG icon and a two-entry JSON app list from a local HTTP server, sets
 * AdsPolicy.encryptedAppsUrl to the DES-encrypted store prefix, then launches Main_scrn under
 * Robolectric and checks its apps grid. The grid should hold both entries, show the served icon
 * and open the tapped package's market page. A prefix with no server context should leave the grid
 * empty.
 */
package com.echo.mirror.best.mirror.background.changer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private HttpServer server;
    private String base;

    @Before
    public void serveApps() throws Exception {
        // Runs each AsyncTask's background step inline on the calling thread, so work the screen
        // starts at launch is done once setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // PNG is lossless, so this exact colour can be compared at pixel (0,0) later.
        icon.eraseColor(0xFF00AA00);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        serve("/store/icon.png", png.toByteArray());
        // Both entries use the same icon and differ only in package, which lets the click check
        // tell them apart.
        serve("/store/apps.json", ("{\"Applications\":[{\"Icon\":\"" + base + "store/icon.png\",\"Package\":\"org.first\"},"
                + "{\"Icon\":\"" + base + "store/icon.png\",\"Package\":\"org.second\"}]}").getBytes("UTF-8"));
        server.start();
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The body length is sent first, and closing the exchange ends the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void stop() {
        server.stop(0);
        // The url is a static field shared by every test, so it is cleared here.
        AdsPolicy.encryptedAppsUrl = "";
    }

    // The base url encrypted the way Main_scrn.decrypt reads it.
    private static String encrypt(String url) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF8"))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes("UTF8")));
    }

    private static Main_scrn launch() {
        // setup() takes the activity through create, start and resume, and idling then runs
        // anything posted to the main thread.
        Main_scrn main = Robolectric.buildActivity(Main_scrn.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void gridShowsTheServedAppsAndATapOpensTheMarketPage() throws Exception {
        AdsPolicy.encryptedAppsUrl = encrypt(base + "store/");
        Main_scrn main = launch();
        assertEquals(2, main.appsGrid.getCount());
        ImageView first = (ImageView) main.appsGrid.getChildAt(0);
        // The icon arrives from the image loader's own threads.
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s; on timeout the assertion below fails rather than the
        // loop.
        while (!(first.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0xFF00AA00, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0));

        main.appsGrid.getChildAt(1).performClick();
        // Child 1 is the second served entry, so org.second ends up in the market url.
        assertEquals("market://details?id=org.second", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBadUrlLeavesTheGridEmpty() throws Exception {
        AdsPolicy.encryptedAppsUrl = encrypt(base + "missing/");
        // No context serves missing/, so the server answers 404 and no entry reaches the grid.
        assertEquals(0, launch().appsGrid.getCount());
    }
}
