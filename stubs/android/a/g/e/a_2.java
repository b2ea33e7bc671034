// Stand-in for the support library's permission check (release-build name a.g.e.a_2):
// 0 when granted, -1 when denied, as Context.checkPermission answers.
package a.g.e;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
