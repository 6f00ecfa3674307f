/*
 * Opens this app's system details page, where a denied permission can be granted by hand, and then
 * closes the dialog it was built with.
 */
package com.echo.mirror.best.mirror.background.changer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Settings button of the permission dialog: opens this app's system settings page and dismisses
 * the dialog.
 */
public class PermissionSettingsClickListener implements View.OnClickListener {

    public final Main_scrn activity;
    public final Dialog dialog;

    public PermissionSettingsClickListener(Main_scrn activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The package Uri from the activity's own name makes settings open on this app's page
        // rather than on a list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
