// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import b.b.b.a.a.j;

/** The request configuration as the SDK client takes it. */
public class o52 {
    public o52(j configuration) {
    }
}
