/*
 * Closes the dialog it was built with when the clicked view is tapped; the click does nothing
 * else, and no permission state is checked or changed.
 */
package com.echo.mirror.best.mirror.background.changer;

import android.app.Dialog;
import android.view.View;

/**
 * Done button of the permission dialog: dismisses it.
 */
public class PermissionDoneClickListener implements View.OnClickListener {

    public final Main_scrn activity;
    public final Dialog dialog;

    public PermissionDoneClickListener(Main_scrn activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
