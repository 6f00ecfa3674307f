// Stand-in for the mobile ads SDK's interstitial ad (obfuscated name): loaded once requested, closes as soon as shown.
package b.d.b.a.a;

import android.content.Context;

public class j {

    public final Context context;
    public String unitId;
    public c_2 listener;
    public boolean loaded;

    public j(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Loads an ad: no network here, so it is ready at once. */
    public void a(e_2 request) {
        // Loaded at once; the SDK loads over the network and can fail.
        loaded = true;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
