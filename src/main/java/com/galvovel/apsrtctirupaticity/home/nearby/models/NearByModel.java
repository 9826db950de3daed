package com.galvovel.apsrtctirupaticity.home.nearby.models;

/**
 * One stop near the current fix, as ConversionUtils.stopsNearMe keys it.
 */
public class NearByModel {
    private String stop_id;
    private String stop_name;
    private String lat;
    private String lng;

    public String getStop_id() {
        return stop_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
