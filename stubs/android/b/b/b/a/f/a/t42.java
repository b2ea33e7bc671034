// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

/** The set-up task handed to the SDK client. */
public class t42 {
    public t42(u42 manager, Context context) {
    }
}
