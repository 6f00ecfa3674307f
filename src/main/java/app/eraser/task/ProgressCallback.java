/*
 * MaskView.OperationListener that dismisses its progress dialog when onOperationDone is called;
 * the stored eraser is never read.
 */
package app.eraser.task;

import android.app.ProgressDialog;

import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;

public final class ProgressCallback  implements MaskView.OperationListener {

    public final Tomorrow_autoeraser eraser;
    public final ProgressDialog dialog;

    public ProgressCallback(Tomorrow_autoeraser eraser, ProgressDialog dialog) {
        this.eraser = eraser;
        this.dialog = dialog;
    }

    @Override
    public void onOperationDone() {
        dialog.dismiss();
    }
}
