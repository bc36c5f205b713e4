/*
 * Holds one string for each day from Monday to Sunday. The class has setters but no getters, so
 * nothing in it reads a day back.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

/**
 * The weekdays ticked for a schedule, kept by YouRenPreferences.
 */
public class Week {

    /**
     * Each day's value is free text, and a day never set stays null.
     */
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String sunday;

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }
}
