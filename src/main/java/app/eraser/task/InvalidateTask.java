/*
 * Runnable that calls invalidate on the wrapped MaskView, so it must run on the UI thread.
 */
package app.eraser.task;

public final class InvalidateTask implements Runnable {

    public final MaskView view;

    public InvalidateTask(MaskView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.invalidate();
    }
}
