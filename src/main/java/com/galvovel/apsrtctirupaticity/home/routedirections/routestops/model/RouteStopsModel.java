package com.galvovel.apsrtctirupaticity.home.routedirections.routestops.model;

/**
 * One stop of a route direction from ConversionUtils.routestops; route_id is the direction id.
 */
public class RouteStopsModel {
    private String stop_unique_id;
    private String stop_name;
    private String route_id;

    public String getStop_unique_id() {
        return stop_unique_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getRoute_id() {
        return route_id;
    }
}
