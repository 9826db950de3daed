/*
 * Holds one route parsed by Gson, which fills the fields from matching JSON keys.
 */
package com.galvovel.apsrtctirupaticity.home.liveroutes.model;

/**
 * One route from ConversionUtils.liveroutes.
 */
public class LiveRoutesModel {
    /**
     * Only route_name is read by LiveRoutesFragment, to open that route's directions.
     */
    private String route_name;
    private String source;
    private String destination;

    public String getRoute_name() {
        return route_name;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }
}
