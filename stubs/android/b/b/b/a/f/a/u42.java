// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import b.b.b.a.a.j;

/** The SDK settings, one shared instance; a is set once the client is made. */
public class u42 {
    public static final Object f = new Object();
    private static final u42 instance = new u42();
    public q32 a;
    public final j c = new j();
    public v42 d;

    public static u42 a() {
        return instance;
    }
}
