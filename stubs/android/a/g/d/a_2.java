// Stand-in for the support library's permission request (release-build name a.g.d.a_2):
// hands on to Activity.requestPermissions.
package a.g.d;

import android.app.Activity;

public class a_2 {
    public static void h(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
