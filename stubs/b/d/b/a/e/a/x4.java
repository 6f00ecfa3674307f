// Stand-in for the mobile ads SDK's native-ad-loaded listener wrapper (obfuscated name).
package b.d.b.a.e.a;

import b.d.b.a.a.t.j;

public class x4 {

    public final j.a_2 a;

    public x4(j.a_2 a) {
        this.a = a;
    }
}
