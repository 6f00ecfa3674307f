// Stand-in for the mobile ads SDK's native ad options and builder (obfuscated names).
package b.d.b.a.a.t;

import b.d.b.a.a.r;

public class c_2 {

    public final r e;

    public c_2(r e) {
        this.e = e;
    }

    public static class a_2 {
        public r e;

        public c_2 a() {
            return new c_2(e);
        }
    }
}
