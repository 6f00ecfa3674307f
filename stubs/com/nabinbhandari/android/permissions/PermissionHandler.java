// Stand-in for the nabinbhandari runtime-permissions library's result callback.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {

    /** All the asked permissions are granted. */
    public abstract void onGranted();

    /** Some permissions are not granted (yet): by default a short toast. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission denied.", Toast.LENGTH_SHORT).show();
    }
}
