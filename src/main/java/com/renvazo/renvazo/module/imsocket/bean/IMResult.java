/*
 * Plain data holder for a message made of a control part, a value part and a version string, with
 * getters and setters and no checks. Every field is a String, so numbers and flags stay as text,
 * and a field that was never set reads back as null.
 */
package com.renvazo.renvazo.module.imsocket.bean;

public class IMResult {
    /**
     * Both nested parts are null until their setters run, so a chained call such as
     * getControl().getTargetId() needs a null check first.
     */
    private ControlEntity control;
    private ValueEntity value;
    /**
     * This version belongs to the whole message and is separate from the version inside
     * ValueEntity, so the two can differ.
     */
    private String version;

    public void setControl(ControlEntity control) {
        this.control = control;
    }

    public void setValue(ValueEntity value) {
        this.value = value;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ControlEntity getControl() {
        return control;
    }

    public ValueEntity getValue() {
        return value;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Static nested class, so it can be built without an IMResult. It holds four text fields, and
     * the setters store the reference with no trimming or validation.
     */
    public static class ControlEntity {
        private String broadcast;
        private String authCode;
        private String targetId;
        private String targetType;

        public void setBroadcast(String broadcast) {
            this.broadcast = broadcast;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getBroadcast() {
            return broadcast;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetType() {
            return targetType;
        }
    }

    /**
     * Static nested class holding eleven text fields; like the control part, it only stores and
     * returns references.
     */
    public static class ValueEntity {
        private String brush;
        private String noteCmd;
        private String voice;
        private String fan;
        private String workMode;
        private String workState;
        private String battery;
        private String error;
        private String version;
        private String direction;
        private String clearModule;

        /**
         * clearModule's accessors are placed apart from the rest but behave the same way. A new
         * field here needs both a getter and a setter.
         */
        public String getClearModule() {
            return clearModule;
        }

        public void setClearModule(String clearModule) {
            this.clearModule = clearModule;
        }

        public void setBrush(String brush) {
            this.brush = brush;
        }

        public void setNoteCmd(String noteCmd) {
            this.noteCmd = noteCmd;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public void setFan(String fan) {
            this.fan = fan;
        }

        public void setWorkMode(String workMode) {
            this.workMode = workMode;
        }

        public void setWorkState(String workState) {
            this.workState = workState;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setError(String error) {
            this.error = error;
        }

        /**
         * Setting this version leaves the outer IMResult version untouched.
         */
        public void setVersion(String version) {
            this.version = version;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getBrush() {
            return brush;
        }

        public String getNoteCmd() {
            return noteCmd;
        }

        public String getVoice() {
            return voice;
        }

        public String getFan() {
            return fan;
        }

        public String getWorkMode() {
            return workMode;
        }

        public String getWorkState() {
            return workState;
        }

        public String getBattery() {
            return battery;
        }

        public String getError() {
            return error;
        }

        public String getVersion() {
            return version;
        }

        public String getDirection() {
            return direction;
        }
    }
}
