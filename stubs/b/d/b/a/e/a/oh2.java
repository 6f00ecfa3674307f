// Stand-in for the mobile ads SDK's client registry (obfuscated name): j.b_4 is the shared client factory.
package b.d.b.a.e.a;

public class oh2 {

    public static final oh2 j = new oh2();

    public final fh2 b_4 = new fh2();
}
