/*
 * Holds one stop entry for Gson to fill from the stop list JSON; FromToFragment reads stop_name to
 * build its pick dialogs.
 */
package com.galvovel.apsrtctirupaticity.home.fromto.model;

public class FromToModel {
    private String stop_name;
    private String unk;

    public String getStop_name() {
        return stop_name;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    public String getUnk() {
        return unk;
    }

    public void setUnk(String unk) {
        this.unk = unk;
    }

}
