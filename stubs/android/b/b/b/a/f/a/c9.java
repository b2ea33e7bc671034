// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

/** The SDK adapter loader, created once. */
public class c9 {
    public static c9 b;

    public void b(Context context, String appId) {
    }
}
