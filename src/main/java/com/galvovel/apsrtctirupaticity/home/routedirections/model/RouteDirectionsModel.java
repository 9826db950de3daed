/*
 * Holds one route direction parsed by Gson, whose fields match the JSON keys by name.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.model;

/**
 * One direction of a route from ConversionUtils.routedirections.
 */
public class RouteDirectionsModel {
    private String route_direction_id;
    private String source;
    private String destination;

    /**
     * The id is a string here, unlike the int route_id that TripRouteList sends.
     */
    public String getRoute_direction_id() {
        return route_direction_id;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }
}
