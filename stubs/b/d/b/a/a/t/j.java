// Stand-in for the mobile ads SDK's unified native ad (obfuscated name).
package b.d.b.a.a.t;

import b.d.b.a.a.q;

public abstract class j {

    /** Destroys the ad. */
    public abstract void a();

    public abstract String b(); // advertiser

    public abstract String c(); // body

    public abstract String d(); // call to action

    public abstract String e(); // headline

    public abstract String f(); // price

    public abstract Double g(); // star rating

    public abstract String h(); // store

    public abstract q i(); // video controller

    /** Called when a native ad is loaded. */
    public abstract static class a_2 {
        public abstract void a(j ad);
    }
}
