// Stand-in for the cat-loading library's CatLoadingView: a small dialog with a spinning ProgressBar.
package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

public class CatLoadingView extends DialogFragment {
    private boolean showing;

    public CatLoadingView() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        ProgressBar progress = new ProgressBar(getActivity());
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        progress.setPadding(pad, pad, pad, pad);
        dialog.setContentView(progress);
        return dialog;
    }

    // A second show while already shown is ignored, so the same instance is never added twice.
    @Override
    public void show(FragmentManager manager, String tag) {
        if (showing) return;
        showing = true;
        super.show(manager, tag);
    }

    // Ignored when not shown.
    @Override
    public void dismiss() {
        if (!showing) return;
        showing = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }
}
