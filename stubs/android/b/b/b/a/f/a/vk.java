// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import android.os.Handler;
import android.os.Looper;

/** The SDK main-thread handler. */
public class vk {
    public static final Handler b_4 = new Handler(Looper.getMainLooper());
}
