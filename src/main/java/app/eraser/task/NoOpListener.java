/*
 * Subclass of b.d.b.a.a.q.a_2 whose override of a() has an empty body; the stored activity is
 * never read.
 */
package app.eraser.task;

import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_minsfth;

public class NoOpListener extends b.d.b.a.a.q.a_2 {

    public final Tomorrow_minsfth activity;

    public NoOpListener(Tomorrow_minsfth activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

}
