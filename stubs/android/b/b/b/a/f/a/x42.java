// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import b.b.b.a.a.q.c;

/** The SDK client set-up listener. */
public class x42 {
    public x42(u42 manager, c listener, Object extra) {
    }
}
