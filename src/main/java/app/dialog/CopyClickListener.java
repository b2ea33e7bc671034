/*
 * Copies the stored caption to the clipboard through acdwn.copyToClipboard when a dialog button is
 * pressed. It then shows a confirmation dialog through the activity and dismisses the dialog that
 * was clicked.
 */
package app.dialog;

import android.content.DialogInterface;

import com.lanvizo.tnazel.R;
import com.lanvizo.tnazel.acdwn;

public class CopyClickListener implements DialogInterface.OnClickListener {
    public final acdwn activity;
    public final String caption;

    public CopyClickListener(acdwn activity,String caption) {
        this.activity=activity;
        this.caption=caption;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        acdwn.copyToClipboard(this.activity,this.activity.getApplicationContext(),this.caption);
        String message = this.activity.getResources().getString(R.string.itok);
        activity.showMessageDialog(activity.getResources().getString(R.string.itD),message,R.drawable.good);
        dialog.dismiss();
    }
}
