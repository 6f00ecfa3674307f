package com.echo.mirror.best.mirror.background.changer.ads;

import com.echo.mirror.best.mirror.background.changer.savemethods.Delete_share;

/**
 * Video callbacks of the view-and-delete screen's native ad; a() does nothing.
 */
public class NativeVideoCallbacks extends b.d.b.a.a.q.a_2 {

    public final Delete_share activity;

    /**
     * Holds the screen that created it; a() doesn't read it.
     */
    public NativeVideoCallbacks(Delete_share activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

}
