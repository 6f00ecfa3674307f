// Stand-in for the mobile ads SDK's ad request and its builder (obfuscated names).
package b.d.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class e_2 {

    public final b_2 a;

    public e_2(b_2 params) {
        this.a = params;
    }

    /** Request parameters: d = test-device ids, o = a flag set by the callers. */
    public static class b_2 {
        public final Set<String> d = new HashSet<>();
        public int o = -1;
    }

    /** Builder: fill the public field a, then a() builds the request. */
    public static class a_2 {
        public final b_2 a = new b_2();

        public e_2 a() {
            return new e_2(a);
        }
    }
}
