// Stand-in for the mobile ads SDK's unified native ad implementation (obfuscated name): an ad with no assets.
package b.d.b.a.e.a;

import android.graphics.drawable.Drawable;

import b.d.b.a.a.q;
import b.d.b.a.a.t.j;

public class m4 extends j {

    /** Icon, or null when the ad has none. */
    public b_2 c;
    public final q video = new q();
    public boolean destroyed;

    /** An image asset. */
    public static class b_2 {
        public Drawable b_4;
    }

    @Override
    public void a() {
        destroyed = true;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    @Override
    public q i() {
        return video;
    }
}
