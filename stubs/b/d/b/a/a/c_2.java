// Stand-in for the mobile ads SDK's ad listener (obfuscated name): a() = ad closed, a(int) = failed to load.
package b.d.b.a.a;

public abstract class c_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }
}
