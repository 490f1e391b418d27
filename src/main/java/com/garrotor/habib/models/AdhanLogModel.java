/*
 * Mutable holder of a long timestamp and an int adhan code, both zero until their setters run.
 */
package com.garrotor.habib.models;

public class AdhanLogModel {
    private long timestamp;
    private int adhanCode;

    public int getAdhanCode() {
        return adhanCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAdhanCode(int adhanCode) {
        this.adhanCode = adhanCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
