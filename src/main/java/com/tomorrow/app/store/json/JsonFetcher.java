package com.tomorrow.app.store.json;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a JSON object with an HTTP GET.
 */
public class JsonFetcher {

    // The JSON object at url, or null when the url is bad, the fetch fails or the body is not JSON.
    public JSONObject getJsonFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            // Connecting and reading each get 15 s, so a stalled server ends in null instead of
            // hanging.
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                // The bytes are decoded as UTF-8 only once all of them have arrived, so a
                // character split across two buffer reads stays whole.
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure ends here, including an HTTP error status, where getInputStream throws.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
