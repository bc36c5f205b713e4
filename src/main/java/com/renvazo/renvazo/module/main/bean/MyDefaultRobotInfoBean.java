/*
 * Models one robot's record as a Serializable tree: a RobotEntity with the robot and device
 * details, an UpdateEntity describing an update offer with its download URLs, and a list of
 * WorkRecordsEntity cleaning records. Every value is kept as a String or list behind plain getters
 * and setters that check nothing, including numeric-looking ones such as battery, port or area. So
 * any field stays null until set, and callers parse the text themselves. Each nested class also
 * implements Serializable, so the whole tree can pass through Java serialization together.
 */
package com.renvazo.renvazo.module.main.bean;

import java.io.Serializable;
import java.util.List;

public class MyDefaultRobotInfoBean implements Serializable {

    /**
     * Null until setRobot is called; getRobot hands back the same object, so edits made through it
     * change this bean.
     */
    private RobotEntity robot;
    private UpdateEntity update;
    private List<WorkRecordsEntity> workRecords;

    public void setRobot(RobotEntity robot) {
        this.robot = robot;
    }

    public void setUpdate(UpdateEntity update) {
        this.update = update;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later adds or removes on that list
     * show through getWorkRecords, and a null list stays null.
     */
    public void setWorkRecords(List<WorkRecordsEntity> workRecords) {
        this.workRecords = workRecords;
    }

    public RobotEntity getRobot() {
        return robot;
    }

    public UpdateEntity getUpdate() {
        return update;
    }

    public List<WorkRecordsEntity> getWorkRecords() {
        return workRecords;
    }

    /**
     * Describes one robot and the device it runs on. deviceIp and devicePort are both strings, so
     * a port such as 8080 arrives as the text "8080" and must be parsed before use. Nothing here
     * rejects an empty or malformed value.
     */
    public static class RobotEntity implements Serializable {

        private String robotId;
        private String robotName;
        private String robotModel;
        private String robotImg;
        private String workState;
        private String battery;
        private String authCode;
        private String firmwareVer;
        /**
         * deviceId and robotId are stored separately, and nothing here checks that they agree.
         */
        private String deviceId;
        private String deviceName;
        private String deviceIp;
        private String devicePort;
        private String map;
        private String funDefine;

        public String getFunDefine() {
            return funDefine;
        }

        public void setFunDefine(String funDefine) {
            this.funDefine = funDefine;
        }

        public String getDeviceIp() {
            return deviceIp;
        }

        public void setDeviceIp(String deviceIp) {
            this.deviceIp = deviceIp;
        }

        public String getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(String devicePort) {
            this.devicePort = devicePort;
        }

        public String getMap() {
            return map;
        }

        public void setMap(String map) {
            this.map = map;
        }

        public void setFirmwareVer(String firmwareVer) {
            this.firmwareVer = firmwareVer;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setRobotModel(String robotModel){this.robotModel = robotModel;}

        public void setRobotName(String robotName){this.robotName = robotName;}

        public void setWorkState(String workState) {
            this.workState = workState;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
        }

        public void setDeviceId(String deviceId){this.deviceId = deviceId;}

        public void setDeviceName(String deviceName){this.deviceName = deviceName;}

        public void setRobotImg(String robotImg) {
            this.robotImg = robotImg;
        }

        public String getFirmwareVer(){return firmwareVer;}

        public String getAuthCode(){return authCode;}

        public String getRobotModel(){return robotModel;}

        public String getRobotName(){return robotName;}

        public String getWorkState() {
            return workState;
        }

        public String getBattery() {
            return battery;
        }

        public String getRobotId() {
            return robotId;
        }

        public String getDeviceId() {return deviceId;}

        public String getDeviceName() {return deviceName;}

        public String getRobotImg() {
            return robotImg;
        }
    }

    public static class UpdateEntity implements Serializable {

        /**
         * Yes/no flags such as isNeedUpdate and isForce are stored as strings, not booleans; the
         * code defines no allowed values, so callers decide what text means true.
         */
        private String isNeedUpdate;
        private String deviceType;
        private String descUrl;
        private String title;
        private String version;
        private String isForce;
        private String desc;
        /**
         * A single updateUrl sits beside the updateUrls list; the two are set independently and
         * nothing keeps them in step.
         */
        private String updateUrl;

        private List<UpdateUrls> updateUrls;

        public List<UpdateUrls> getUpdateUrls() {
            return updateUrls;
        }

        public void setUpdateUrls(List<UpdateUrls> updateUrls) {
            this.updateUrls = updateUrls;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getIsForce() {
            return isForce;
        }

        public String getTitle() {
            return title;
        }

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Declared as a non-static inner class, so each instance holds a hidden reference to an
         * UpdateEntity and can only be created through one. Serializing it also serializes that
         * enclosing entity.
         */
        public class UpdateUrls implements Serializable {

            /**
             * Public as well as behind getUrl and setUrl, so direct writes and setter calls reach
             * the same field.
             */
            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }

    /**
     * One cleaning record whose time, id and area are free-form strings, so sorting by clearTime
     * compares text, not times.
     */
    public static class WorkRecordsEntity implements Serializable {

        private String clearTime;
        private String clearId;
        private String clearArea;

        public void setClearTime(String clearTime) {
            this.clearTime = clearTime;
        }

        public void setClearId(String clearId) {
            this.clearId = clearId;
        }

        public void setClearArea(String clearArea) {
            this.clearArea = clearArea;
        }

        public String getClearTime() {
            return clearTime;
        }

        public String getClearId() {
            return clearId;
        }

        public String getClearArea() {
            return clearArea;
        }
    }
}
