// Stand-in for the mobile ads SDK's ad listener wrapper (obfuscated name).
package b.d.b.a.e.a;

import b.d.b.a.a.c_2;

public class mg2 {

    public final c_2 a;

    public mg2(c_2 a) {
        this.a = a;
    }
}
