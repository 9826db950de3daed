package com.galvovel.apsrtctirupaticity.timings.model;

/**
 * One departure time at a stop: "HH:mm" or "Time Closed at HH:mm".
 */
public class Time {
    private String busTime;

    public String getBusTime() {
        return busTime;
    }

    public void setBusTime(String busTime) {
        this.busTime = busTime;
    }
}
