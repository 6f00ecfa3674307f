// Stand-in for the mobile ads SDK's native ad options wrapper (obfuscated name).
package b.d.b.a.e.a;

import b.d.b.a.a.t.c_2;

public class d2 {

    public final c_2 a;

    public d2(c_2 a) {
        this.a = a;
    }
}
