// Stand-in for the mobile ads SDK's logger (obfuscated name): c = error, d = warning.
package b.d.b.a.b.l;

import android.util.Log;

public class d_2 {

    public static void c(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void d(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
