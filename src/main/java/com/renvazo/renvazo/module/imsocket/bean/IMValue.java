/*
 * Flat holder of twenty-two text fields describing a value payload, each with a getter and a
 * setter and no logic. Nothing is validated or converted, and any field that was never set reads
 * back as null. Because every field is a String, a caller that needs a number must parse it and
 * handle null itself.
 */
package com.renvazo.renvazo.module.imsocket.bean;

public class IMValue {
    private String  clearModule;
    private String  brush;
    private String  noteCmd;
    private String  voice;
    private String  fan;
    private String  workMode;
    private String  workState;
    private String  battery;
    private String  error;
    /**
     * clearTime and clearArea are strings as well, so any numeric reading of them is up to the
     * caller.
     */
    private String  clearTime;
    private String  clearId;
    private String  clearArea;
    private String  track;
    private String  map;
    private String attract;
    private String waterTank;
    private String clearComponent;
    private String cleanGoon;
    private String chargerPos;
    /**
     * cleanModule is its own field, distinct from clearModule above; the names differ by one
     * letter and hold separate values.
     */
    private String cleanModule;
    /**
     * Stored as one string; this class never splits or parses it.
     */
    private String extParam;

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getCleanModule() {
        return cleanModule;
    }

    public void setCleanModule(String cleanModule) {
        this.cleanModule = cleanModule;
    }

    public String getClearComponent() {
        return clearComponent;
    }

    public void setClearComponent(String clearComponent) {
        this.clearComponent = clearComponent;
    }

    public String getCleanGoon() {
        return cleanGoon;
    }

    public void setCleanGoon(String cleanGoon) {
        this.cleanGoon = cleanGoon;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public void setChargerPos(String chargerPos) {
        this.chargerPos = chargerPos;
    }

    public String getAttract() {
        return attract;
    }

    public void setAttract(String attract) {
        this.attract = attract;
    }

    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getBrush() {
        return brush;
    }

    public void setBrush(String brush) {
        this.brush = brush;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }


    /**
     * Declared below the first accessors, but it is an ordinary instance field like the others.
     */
    private String direction;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }



    /**
     * For noteCmd, clearTime, clearId, clearModule, track, clearArea and map the setters come
     * first and the getters follow further down. Adding a field means adding both halves.
     */
    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    /**
     * Writes clearModule only; cleanModule, set through setCleanModule, keeps its own value.
     */
    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getNoteCmd() {
        return noteCmd;
    }

    public String getClearTime() {
        return clearTime;
    }

    public String getClearId() {
        return clearId;
    }

    public String getClearModule() {
        return clearModule;
    }

    public String getTrack() {
        return track;
    }

    public String getClearArea() {
        return clearArea;
    }

    /**
     * map is plain text, not a structured type, so any structure in it is left to the caller.
     */
    public String getMap() {
        return map;
    }

}
