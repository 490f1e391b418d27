/*
 * Pairs a Date with an int code, both mutable; the one-argument constructor sets the code to -1
 * instead of leaving the default zero.
 */
package com.garrotor.habib.models;

import java.util.Date;

public class AdhanAlarm {
    private Date date;
    private int code;

    public AdhanAlarm(Date date, int code) {
        this.date = date;
        this.code = code;
    }

    public AdhanAlarm(Date date) {
        this.code = -1;
        this.date = date;
    }

    public int getCode() {
        return code;
    }

    public Date getDate() {
        return date;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
