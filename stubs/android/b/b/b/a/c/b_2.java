// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.c;

/** Wraps one object to hand it across the SDK boundary. */
public class b_2<T> {
    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
