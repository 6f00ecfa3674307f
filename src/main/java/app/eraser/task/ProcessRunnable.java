package app.eraser.task;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs MaskView's automatic first pass on the given bitmap, on the thread that runs it.
 */
public final class ProcessRunnable implements Runnable {

    public final Context context;
    public final MaskView.ProcessTask task;
    public final Bitmap bitmap;

    public ProcessRunnable(Context context, MaskView.ProcessTask task, Bitmap bitmap) {
        this.context = context;
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // process blocks this thread until its fill ends, then calls the listener on this same
        // thread.
        task.process(bitmap);
    }
}
