/*
 * Holds one route stop as a name string and an id string, which are read and written through
 * getters and setters with no checks.
 */
package com.galvovel.apsrtctirupaticity.home.trip.routes.model;

public class RouteStopsModel {

    private String shelltorName;
    private String ShelltorId;

    public String getShelltorName() {
        return shelltorName;
    }

    public void setShelltorName(String shelltorName) {
        this.shelltorName = shelltorName;
    }

    public String getShelltorId() {
        return ShelltorId;
    }

    public void setShelltorId(String shelltorId) {
        ShelltorId = shelltorId;
    }
}
