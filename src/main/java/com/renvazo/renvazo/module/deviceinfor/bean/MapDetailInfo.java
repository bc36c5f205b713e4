/*
 * Collects one status snapshot of a device as text: settings such as voice, brush, fan and water
 * tank, battery and direction, error details, network address, cleaning progress, map and track
 * data, firmware update state and push-message fields. Every field is a String with a plain getter
 * and setter, so the numeric codes named on the fields are neither parsed nor range-checked here;
 * a battery of "150" is stored and returned unchanged. It does not implement Serializable, and
 * although several names match fields in RobotInfo, nothing in this class links the two.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

public class MapDetailInfo {

    /**
     * clearComponent has no documented format and, like the rest, is returned exactly as set.
     */
    private String clearComponent;
    /**
     * voice : 音量（范围1 - 5）
     */
    private String voice;
    /**
     * brush : 边刷（0和1，0代表关闭，1代表开启）
     */

    private String brush;
    /**
     * battery : 电池电量（范围0 - 100）
     */

    private String battery;
    /**
     * direction : 转向（0：直行，1：左转，2：右转，3休眠，4：关闭）
     */

    private String direction;
    /**
     * error : 错误码
     */

    private String error;
    /**
     * errorCode : 错误码
     */

    private String errorCode;
    /**
     * errRecordId : 故障id
     */

    private String errRecordId;
    /**
     * errorDesc : 错误详情
     */

    private String errorDesc;
    /**
     * deviceIp : 设备ip
     */

    private String deviceIp;
    /**
     * devicePort : 端口号
     */

    private String devicePort;
    /**
     * fan : 电机（0：关闭，1：低速，2：高速）
     */

    private String fan;

    /**
     * Unlike voice, brush and fan, no value range is documented for waterTank. Modules also has a
     * waterTank field, but the two are separate values and nothing here keeps them in step.
     */
    private String waterTank;
    /**
     * firmwareVer : 固件版本号
     */

    private String firmwareVer;

    /**
     * clearModule and clearModuleName are independent fields; setting clearModule leaves
     * clearModuleName unchanged, so the two stay consistent only if both are set.
     */
    private String clearModule;

    private String clearModuleName;

    /**
     * clearTime, clearArea and clearId share names with CleanRecord fields, but no values are
     * copied between the two classes here.
     */
    private String clearTime;

    private String clearArea;

    private String clearId;

    /**
     * The accessors keep the field's spelling, getCleanGoon and setCleanGoon.
     */
    private String cleanGoon;

    /**
     * workMode and workState are separate fields; setting one does not change the other.
     */
    private String workMode;

    private String workState;

    /**
     * track, chargerPos and map are each kept as one string with no parsing or size check, so a
     * large map payload sits in memory as a single String.
     */
    private String track;

    private String chargerPos;

    /**
     * noteCmd also appears in Value under the same name; the two objects do not share it.
     */
    private String noteCmd;

    /**
     * version and firmwareVer are two independent version strings, and nothing here compares or
     * syncs them.
     */
    private String version;

    private String map;

    /**
     * updateMode, updateModule and updatePro hold firmware-update state as text. A progress of
     * "45" stays the String "45" and has to be parsed before any arithmetic.
     */
    private String updateMode;

    private String updateModule;

    private String updatePro;

    /**
     * pushType, noticeInApp, pushMsg, shopUrl and materialId are plain strings set and read as is.
     */
    private String pushType;

    private String noticeInApp;

    private String pushMsg;

    private String shopUrl;

    private String materialId;

    /**
     * extParam holds any extra parameters as one string; nothing inside it is parsed here.
     */
    private String extParam;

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

    public String getClearArea() {
        return clearArea;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public String getClearModule() {
        return clearModule;
    }

    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getClearId() {
        return clearId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public void setChargerPos(String chargerPos) {
        this.chargerPos = chargerPos;
    }

    public String getNoteCmd() {
        return noteCmd;
    }

    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getUpdateModule() {
        return updateModule;
    }

    public void setUpdateModule(String updateModule) {
        this.updateModule = updateModule;
    }

    public String getUpdatePro() {
        return updatePro;
    }

    public void setUpdatePro(String updatePro) {
        this.updatePro = updatePro;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getBrush() {
        return brush;
    }

    public void setBrush(String brush) {
        this.brush = brush;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrRecordId() {
        return errRecordId;
    }

    public void setErrRecordId(String errRecordId) {
        this.errRecordId = errRecordId;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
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

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getNoticeInApp() {
        return noticeInApp;
    }

    public void setNoticeInApp(String noticeInApp) {
        this.noticeInApp = noticeInApp;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getClearModuleName() {
        return clearModuleName;
    }

    public void setClearModuleName(String clearModuleName) {
        this.clearModuleName = clearModuleName;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }
}
