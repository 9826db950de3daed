// Stand-in for the spinner-dialog library's SpinnerDialog: a plain AlertDialog list of the items (no search box).
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

public class SpinnerDialog {
    private final Activity activity;
    private final ArrayList<String> items;
    private final String title;
    private final int animStyle;
    private OnSpinerItemClick listener;

    // animStyle is kept but not applied.
    public SpinnerDialog(Activity activity, ArrayList<String> items, String title, int animStyle) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.animStyle = animStyle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick listener) {
        this.listener = listener;
    }

    // Lists the items as they are now; a tap reports the item and closes the dialog.
    public void showSpinerDialog() {
        final String[] shown = items.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(shown, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onClick(shown[which], which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
