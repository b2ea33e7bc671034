// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.a;

/** An ad request, made from its builder. */
public class d {
    public d(a_2 builder, Object extra) {
    }

    public static class a_2 {
    }
}
