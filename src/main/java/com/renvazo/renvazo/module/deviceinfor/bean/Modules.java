/*
 * Records a robot model's feature settings as text fields, plus a nested Network block and a list
 * of ClearModel entries. RobotInfo.Robot holds one of these through getModules. The text fields
 * are stored as given with no parsing, so any flag values are whatever the caller set.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

public class Modules implements Serializable {

    /**
     * The suport prefix is spelled this way in the fields, and the accessors follow it, as
     * getSuportVoice and setSuportVoice.
     */
    private String suportVoice;
    private String attraction;
    private String suportCtrl;
    private String suportViewState;
    private String suportOrder;
    private String fan;
    private String waterTank;
    private String map;
    private String camera;
    private String voice;
    private String radar;
    private String vision;
    private Network network;
    /**
     * clearModel is public and also has accessors, so the list can be replaced either way. It
     * stays null until set, and getClearModel returns the stored list itself rather than a copy,
     * so changes made through it show in this Modules.
     */
    public List<ClearModel> clearModel;

    public String getAttraction() {
        return attraction;
    }

    public void setAttraction(String attraction) {
        this.attraction = attraction;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public List<ClearModel> getClearModel() {
        return clearModel;
    }

    public void setClearModel(List<ClearModel> clearModel) {
        this.clearModel = clearModel;
    }


    public String getSuportVoice() {
        return suportVoice;
    }

    public void setSuportVoice(String suportVoice) {
        this.suportVoice = suportVoice;
    }

    public String getSuportCtrl() {
        return suportCtrl;
    }

    public void setSuportCtrl(String suportCtrl) {
        this.suportCtrl = suportCtrl;
    }

    public String getSuportViewState() {
        return suportViewState;
    }

    public void setSuportViewState(String suportViewState) {
        this.suportViewState = suportViewState;
    }

    public String getSuportOrder() {
        return suportOrder;
    }

    public void setSuportOrder(String suportOrder) {
        this.suportOrder = suportOrder;
    }


    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getRadar() {
        return radar;
    }

    public void setRadar(String radar) {
        this.radar = radar;
    }

    public String getVision() {
        return vision;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    /**
     * Network is a non-static inner class, so creating one needs an enclosing Modules, as in
     * modules.new Network(). Java serialization of a Network also writes that enclosing Modules,
     * which works because Modules is Serializable too.
     */
    public class Network implements Serializable {
        public String getSmartLink() {
            return smartLink;
        }

        public void setSmartLink(String smartLink) {
            this.smartLink = smartLink;
        }

        public String getSoftAp() {
            return softAp;
        }

        public void setSoftAp(String softAp) {
            this.softAp = softAp;
        }

        public String getSoftApWiFiSSID() {
            return softApWiFiSSID;
        }

        public void setSoftApWiFiSSID(String softApWiFiSSID) {
            this.softApWiFiSSID = softApWiFiSSID;
        }

        public String getSoftApWiFiPwd() {
            return softApWiFiPwd;
        }

        public void setSoftApWiFiPwd(String softApWiFiPwd) {
            this.softApWiFiPwd = softApWiFiPwd;
        }

        public String getNoiseLink() {
            return noiseLink;
        }
        public void setNoiseLink(String noiseLink) {
            this.noiseLink = noiseLink;
        }
        /**
         * smartLink : 智能连接参数配置（智能组网）
         * softAp : wifi连接参数配置（热点配网）
         * softApWiFiSSID : wifi的ssid
         * softApWiFiPwd : wifi密码
         * noiseLink : 声波组网
         */

        public String smartLink;
        /**
         * These fields are public as well as having accessors, so reads and writes can bypass the
         * getters and setters; each holds a text setting with no checks.
         */
        public String softAp;
        public String softApWiFiSSID;
        public String softApWiFiPwd;
        public String noiseLink;

    }

}
