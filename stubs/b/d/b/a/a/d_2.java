// Stand-in for the mobile ads SDK's native ad loader (obfuscated name): hands the recorded listener one empty ad.
package b.d.b.a.a;

import android.content.Context;

import b.d.b.a.e.a.m4;
import b.d.b.a.e.a.zh2;

public class d_2 {

    public final Context context;
    public final zh2 builder;

    public d_2(Context context, zh2 builder) {
        this.context = context;
        this.builder = builder;
    }

    /** Loads: no network here, so the listener gets an ad with no assets at once. */
    public void a(e_2 request) {
        if (builder.adListener != null) {
            // Hands over an empty ad at once; the SDK loads ads over the network.
            builder.adListener.a.a(new m4());
        }
    }
}
