package com.echo.mirror.best.mirror.background.changer.imageloading;

import com.echo.mirror.best.mirror.background.changer.savemethods.Share_mall;

/**
 * Video callbacks of the share screen's native ad; a() does nothing.
 */
public class ShareVideoCallback extends b.d.b.a.a.q.a_2 {

    /**
     * Set once by the constructor: the share screen whose native ad these callbacks belong to.
     */
    public final Share_mall activity;

    public ShareVideoCallback(Share_mall activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

}
