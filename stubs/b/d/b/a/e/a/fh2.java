// Stand-in for the mobile ads SDK's ad client factory (obfuscated name).
package b.d.b.a.e.a;

public class fh2 {
}
