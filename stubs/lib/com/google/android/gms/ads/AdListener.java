// Stand-in for the Mobile Ads SDK's AdListener: never called, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
