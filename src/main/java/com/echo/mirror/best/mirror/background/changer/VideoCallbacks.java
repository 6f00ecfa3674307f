package com.echo.mirror.best.mirror.background.changer;

/**
 * Video callbacks of the main screen's native ad; a() does nothing.
 */
public class VideoCallbacks extends b.d.b.a.a.q.a_2 {

    public final Main_scrn activity;

    /**
     * Holds the main screen that created it.
     */
    public VideoCallbacks(Main_scrn activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
