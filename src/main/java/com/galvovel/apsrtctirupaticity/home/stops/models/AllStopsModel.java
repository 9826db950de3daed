package com.galvovel.apsrtctirupaticity.home.stops.models;

import com.galvovel.apsrtctirupaticity.home.fromto.model.FromToModel;

/**
 * One row of the all-stops response. The stop id arrives under the key "unk"; the rows carry no
 * coordinates, so lat and lng stay null.
 */
public class AllStopsModel extends FromToModel {
    private String lat;
    private String lng;

    public String getStop_id() {
        return getUnk();
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
