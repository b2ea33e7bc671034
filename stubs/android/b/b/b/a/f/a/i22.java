// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

/** Builds the SDK client. */
public class i22 {
    public i22(c22 factory, Context context) {
    }

    public Object b(Context context, boolean remote) {
        return new q32();
    }
}
