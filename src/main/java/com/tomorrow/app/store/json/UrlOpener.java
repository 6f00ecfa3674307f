package com.tomorrow.app.store.json;

/**
 * Opens a link picked from the more-apps list.
 */
public interface UrlOpener {
    void openUrl(String uri);
}
