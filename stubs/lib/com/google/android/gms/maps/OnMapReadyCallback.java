// Stand-in for the Google Maps SDK's OnMapReadyCallback: receives the GoogleMap stand-in.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
