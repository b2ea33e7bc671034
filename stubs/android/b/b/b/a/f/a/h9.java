// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

/** The adapter creator handed to the SDK client. */
public class h9 {
}
