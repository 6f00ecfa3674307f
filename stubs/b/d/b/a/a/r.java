// Stand-in for the mobile ads SDK's video options and builder (obfuscated names).
package b.d.b.a.a;

public class r {

    public final boolean a;

    public r(boolean a) {
        this.a = a;
    }

    public static class a_2 {
        public boolean a;

        public r a() {
            return new r(a);
        }
    }
}
