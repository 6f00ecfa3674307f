// Stand-in for the mobile ads SDK's native ad loader builder task (obfuscated name): a() makes the loader builder.
package b.d.b.a.e.a;

import android.content.Context;

public class ih2 {

    public final fh2 factory;
    public final String unitId;
    public final ta adapters;

    public ih2(fh2 factory, Context context, String unitId, ta adapters) {
        this.factory = factory;
        this.unitId = unitId;
        this.adapters = adapters;
    }

    /** Returns a zh2 for this ad unit. */
    public Object a(Context context, boolean remote) {
        return new zh2(unitId);
    }
}
