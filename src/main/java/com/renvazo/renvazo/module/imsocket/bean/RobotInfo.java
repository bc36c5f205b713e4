/*
 * Serializable description of a robot. It holds id, model, name, image, battery and work state as
 * text, plus a ModulesBean that in turn holds a NetworkBean. Each nested class implements
 * Serializable too, which Java serialization needs for the whole object graph; a field of a
 * non-serializable type would make writing fail with NotSerializableException.
 */
package com.renvazo.renvazo.module.imsocket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * renaming fields changes it, and forms written before such a change can no longer be read back.
 */
public class RobotInfo implements Serializable {

    /**
     * battery : 电池电量
     */

    private String robotId;
    private String robotModel;
    private String robotName;
    private String robotImg;
    private String battery;
    private String workState;
    /**
     * Null until set, so getModules().getNetwork() needs a null check at each level.
     */
    private ModulesBean modules;

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public ModulesBean getModules() {
        return modules;
    }

    public void setModules(ModulesBean modules) {
        this.modules = modules;
    }

    /**
     * Static nested class, so it can exist without a RobotInfo. map, radar, camera and vision are
     * plain strings, and network is a further object that may be null.
     */
    public static class ModulesBean implements Serializable {

        private String map;
        private String radar;
        private String camera;
        private String vision;
        private NetworkBean network;

        public NetworkBean getNetwork() {
            return network;
        }

        public void setNetwork(NetworkBean network) {
            this.network = network;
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



        /**
         * Three text fields that read null until set; this class has to stay Serializable for a
         * RobotInfo to serialize.
         */
        public static class NetworkBean implements Serializable {
            private String smartLink;
            private String softAp;
            private String noiseLink;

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

            public String getNoiseLink() {
                return noiseLink;
            }

            public void setNoiseLink(String noiseLink) {
                this.noiseLink = noiseLink;
            }
        }
    }
}
