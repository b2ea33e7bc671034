// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

/** The set-up status used when the SDK client cannot report one. */
public class v42 {
    public v42(u42 manager) {
    }
}
