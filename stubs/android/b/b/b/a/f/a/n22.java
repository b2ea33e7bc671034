// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

/** The SDK client registry, one per process. */
public class n22 {
    public static final n22 j = new n22();
    public final c22 b_4 = new c22();
    public final Flags f = new Flags();

    public static class Flags {
        public <T> T a(z52<T> flag) {
            return flag.a;
        }
    }
}
