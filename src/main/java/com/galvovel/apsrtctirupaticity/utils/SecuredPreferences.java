package com.galvovel.apsrtctirupaticity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private preferences file. Only the constructor is used: it opens the file.
 */
public class SecuredPreferences {

    private final SharedPreferences preferences;

    public SecuredPreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}
