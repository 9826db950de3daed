/*
 * Builds alert dialogs with a positive button chosen by the caller and a fixed Cancel button, both
 * routed to one DialogCallback. showPermissionDialog shows its dialog at once, while
 * showNetworkAlert and showError return it unshown, so their callers must call show themselves.
 */
package com.galvovel.apsrtctirupaticity.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The app's alert dialogs. Positive answers call onPositive, the negative button onCancel.
 */
public class Dialog {

    /**
     * Each button press runs exactly one of these methods; closing the dialog without a button
     * runs neither, since no cancel listener is set.
     */
    public interface DialogCallback {
        void onPositive();

        void onCancel();
    }

    /**
     * callback is final so the anonymous listeners can use it; a null callback fails only when a
     * button is pressed.
     */
    private static AlertDialog build(Activity activity, String title, String message, String positive,
                                     final DialogCallback callback) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPositive();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    /**
     * Shows the rationale for a permission; OK goes on to request it.
     */
    public static void showPermissionDialog(Activity activity, String title, String message, DialogCallback callback) {
        build(activity, title, message, "OK", callback).show();
    }

    public static AlertDialog showNetworkAlert(Activity activity, DialogCallback callback) {
        // Retry is the positive button, so onPositive is where a caller runs the request again.
        return build(activity, "No Internet", "Check your connection and try again.", "Retry", callback);
    }

    public static AlertDialog showError(Activity activity, String title, String message, DialogCallback callback) {
        return build(activity, title, message, "OK", callback);
    }
}
