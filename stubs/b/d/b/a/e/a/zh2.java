// Stand-in for the mobile ads SDK's native ad loader builder (obfuscated name): records listener and options.
package b.d.b.a.e.a;

import android.os.RemoteException;

public class zh2 {

    public final String unitId;
    public x4 adListener;
    public d2 options;
    public mg2 listener;

    public zh2(String unitId) {
        this.unitId = unitId;
    }

    public void a(x4 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public void a(d2 options) throws RemoteException {
        this.options = options;
    }

    public void b(mg2 listener) throws RemoteException {
        this.listener = listener;
    }

    /** Builds: the loader reads this builder's recorded settings. */
    public zh2 A0() throws RemoteException {
        return this;
    }
}
