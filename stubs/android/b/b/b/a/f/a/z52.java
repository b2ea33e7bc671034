// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

/** An SDK flag and its value. */
public class z52<T> {
    public final T a;

    public z52(T value) {
        this.a = value;
    }
}
