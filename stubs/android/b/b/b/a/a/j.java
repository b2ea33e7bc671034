// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.a;

/** The request configuration: -1 in a field means it is not set. */
public class j {
    public int a = -1;
    public int b = -1;
}
