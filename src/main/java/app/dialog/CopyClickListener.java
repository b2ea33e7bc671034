package app.dialog;

import android.content.DialogInterface;

import com.lanvizo.tnazel.R;
import com.lanvizo.tnazel.acdwn;

/**
 * Handles the neutral button of the post-text dialog: it copies the caption to the clipboard,
 * shows the same acknowledgement as ShowAckListener, and closes the dialog.
 */
public class CopyClickListener implements DialogInterface.OnClickListener {
    public final acdwn activity;
    public final String postTxt;

    public CopyClickListener(acdwn a,String postTxt) {
        this.activity=a;
        this.postTxt=postTxt;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        acdwn.copyToClipboard(this.activity,this.activity.getApplicationContext(),this.postTxt);
        String strok = this.activity.getResources().getString(R.string.itok);
        activity.showMessageDialog(activity.getResources().getString(R.string.itD),strok,R.drawable.good);
        dialog.dismiss();
    }
}
