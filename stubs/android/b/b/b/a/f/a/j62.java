// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

/** The SDK flags. */
public class j62 {
    public static final z52<Boolean> j2 = new z52<>(false);

    public static void a(Context context) {
    }
}
