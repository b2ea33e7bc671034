/*
 * Shows the activity's confirmation message dialog, built from the itD title and itok text
 * strings, when a dialog button is pressed, then dismisses the clicked dialog.
 */
package app.dialog;

import android.content.DialogInterface;

import com.lanvizo.tnazel.R;
import com.lanvizo.tnazel.acdwn;

public class ShowAckListener implements DialogInterface.OnClickListener {
    public final acdwn activity;

    public ShowAckListener(acdwn activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String message = activity.getResources().getString(R.string.itok);
        activity.showMessageDialog(activity.getResources().getString(R.string.itD),message,R.drawable.good);
        dialog.dismiss();
    }
}
