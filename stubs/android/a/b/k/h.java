// Stand-in for the support library's activity base class (release-build name a.b.k.h):
// android.app.Activity already gives every member the app calls.
package a.b.k;

import android.app.Activity;

public class h extends Activity {
}
