/*
 * Contract for a view that displays a supplied list of nearby stops.
 */
package com.galvovel.apsrtctirupaticity.home.nearby.fragments;

import com.galvovel.apsrtctirupaticity.home.nearby.models.NearByModel;

import java.util.List;

public interface StopsActivityViews {

    void displayNearStops(List<NearByModel> nearByModelList);
}
