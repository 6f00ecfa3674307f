// Stand-in for the mobile ads SDK's banner ad view: an empty view that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.d.b.a.a.e_2;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad: nothing is loaded here. */
    public void a(e_2 request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
