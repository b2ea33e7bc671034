// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.a.q;

/** Listens for the end of the SDK set-up. */
public interface c {
}
