/*
 * Holds one bus parsed by Gson, whose fields match the JSON keys by name.
 */
package com.galvovel.apsrtctirupaticity.stopbuseslist.models;

/**
 * One bus from ConversionUtils.stopbuses.
 */
public class RouteStopBusesModel {
    private String bus_no;
    private String route_id;
    private String destination;
    private String bus_id;

    /**
     * All four values stay as strings, including the two ids.
     */
    public String getBus_no() {
        return bus_no;
    }

    public String getRoute_id() {
        return route_id;
    }

    public String getDestination() {
        return destination;
    }

    public String getBus_id() {
        return bus_id;
    }
}
