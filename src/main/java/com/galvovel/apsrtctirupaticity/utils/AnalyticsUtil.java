/*
 * Sends a Firebase Analytics select_content event whose item_id and item_name parameters carry the
 * given id and name.
 */
package com.galvovel.apsrtctirupaticity.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtil {

    /**
     * Logs that the screen named name (id) was opened.
     */
    public static void sendToFA(Context context, String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
    }
}
