package com.echo.mirror.best.mirror.background.changer.imageloading;

import com.echo.mirror.best.mirror.background.changer.savemethods.Gridview_save;

/**
 * Video callbacks of the grid screen's native ad; a() does nothing.
 */
public class GridVideoCallback extends b.d.b.a.a.q.a_2 {

    /**
     * Set once by the constructor: the grid screen whose native ad these callbacks belong to.
     */
    public final Gridview_save activity;

    public GridVideoCallback(Gridview_save activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

}
