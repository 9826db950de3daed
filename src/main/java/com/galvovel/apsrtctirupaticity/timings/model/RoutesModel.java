package com.galvovel.apsrtctirupaticity.timings.model;

import java.util.List;

/**
 * One stop of a route timetable with its departure times, in trip order.
 */
public class RoutesModel {
    private String shelterName;
    private String shelter;
    private List<Time> timeList;

    public String getShelterName() {
        return shelterName;
    }

    public void setShelterName(String shelterName) {
        this.shelterName = shelterName;
    }

    public void setShelter(String shelter) {
        this.shelter = shelter;
    }

    public List<Time> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<Time> timeList) {
        this.timeList = timeList;
    }
}
