// Stand-in for the mobile ads SDK's video controller (obfuscated name): the stand-in ads carry no video.
package b.d.b.a.a;

public class q {

    public a_2 callbacks;

    /** Whether the ad has video. */
    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks: a() = video ended. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
