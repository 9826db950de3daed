package com.galvovel.apsrtctirupaticity.onlybus.model;

/**
 * One stop of a single bus from ConversionUtils.singlebus: its name (source), "Y" once passed,
 * and its time as "yyyy-MM-dd HH:mm:ss".
 */
public class OnlyBusEtaModel {
    private String source;
    private String eta_status;
    private String time;

    public String getSource() {
        return source;
    }

    public String getEta_status() {
        return eta_status;
    }

    public String getTime() {
        return time;
    }
}
