// Stand-in for an ads page (an ad service): finishes at once, so back leaves the app.
package com.echo.mirror.best.mirror.background.changer;

import android.app.Activity;
import android.os.Bundle;

public class Webads extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
