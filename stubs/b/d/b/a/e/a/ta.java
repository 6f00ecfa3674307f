// Stand-in for the mobile ads SDK's mediation adapter creator (obfuscated name).
package b.d.b.a.e.a;

public class ta {
}
