// Stand-in for the mobile ads SDK's log calls (release-build name a.b.k.r): hands on to android.util.Log.
package a.b.k;

import android.util.Log;

public class r {
    private static final String TAG = "Ads";

    public static void q3(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void N3(String msg) {
        Log.i(TAG, msg);
    }

    public static void y3(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
