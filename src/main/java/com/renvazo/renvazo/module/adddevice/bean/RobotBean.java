/*
 * Models a robot record as nested beans: RobotBean wraps one RobotEntity, which holds identity
 * fields, a ControlEntity of pause flags, a ModulesEntity of capability values with its
 * RobotNetwork, and a SoftEntity of update data. Every type here only stores and returns values
 * through setters and getters, with no checks or conversion, so callers fill the tree top-down and
 * read it back the same way. Object fields stay null until set and int fields default to 0, so a 0
 * cannot be told apart from a value that was never set. Only ModulesEntity implements
 * Serializable; the other classes in this file do not.
 */
package com.renvazo.renvazo.module.adddevice.bean;

import java.io.Serializable;

/**
 * getRobot returns null until setRobot has been called, so a chain such as getRobot().getModules()
 * on an unfilled bean throws NullPointerException.
 */
public class RobotBean {

    private RobotEntity robot;

    public void setRobot(RobotEntity robot) {
        this.robot = robot;
    }

    public RobotEntity getRobot() {
        return robot;
    }

    /**
     * Static nested, so it can be created without a RobotBean instance; it does not implement
     * Serializable even though the type of its modules field does.
     */
    public static class RobotEntity {

        private String createTime;
        private String robotImg;
        private String robotModel;
        private String robotName;
        /**
         * robotType is an int here, while SelectDeviceBean keeps a field of the same name as a
         * String, so moving the value between them needs a conversion.
         */
        private int robotType;
        /**
         * Null until setControl runs; the pause flags live in their own ControlEntity rather than
         * directly on this class.
         */
        private ControlEntity control;
        private String robotId;
        private ModulesEntity modules;
        /**
         * soft uses the type nested in ModulesEntity but is a field of RobotEntity, not of
         * ModulesEntity; because SoftEntity is static it needs no ModulesEntity instance to exist.
         */
        private ModulesEntity.SoftEntity soft;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRobotImg(String robotImg) {
            this.robotImg = robotImg;
        }

        public void setRobotModel(String robotModel) {
            this.robotModel = robotModel;
        }

        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        public void setRobotType(int robotType) {
            this.robotType = robotType;
        }

        public void setControl(ControlEntity control) {
            this.control = control;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
        }

        public void setModules(ModulesEntity modules) {
            this.modules = modules;
        }

        public void setSoft(ModulesEntity.SoftEntity soft) {
            this.soft = soft;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRobotImg() {
            return robotImg;
        }

        public String getRobotModel() {
            return robotModel;
        }

        public String getRobotName() {
            return robotName;
        }

        public int getRobotType() {
            return robotType;
        }

        public ControlEntity getControl() {
            return control;
        }

        public String getRobotId() {
            return robotId;
        }

        public ModulesEntity getModules() {
            return modules;
        }

        public ModulesEntity.SoftEntity getSoft() {
            return soft;
        }

        /**
         * Three int flags, each 0 until set; no range is checked, so any int passed to a setter is
         * kept as given.
         */
        public static class ControlEntity {

            private int fanIsPause;
            private int directionIsPause;
            private int workIsPause;

            public void setFanIsPause(int fanIsPause) {
                this.fanIsPause = fanIsPause;
            }

            public void setDirectionIsPause(int directionIsPause) {
                this.directionIsPause = directionIsPause;
            }

            public void setWorkIsPause(int workIsPause) {
                this.workIsPause = workIsPause;
            }

            public int getFanIsPause() {
                return fanIsPause;
            }

            public int getDirectionIsPause() {
                return directionIsPause;
            }

            public int getWorkIsPause() {
                return workIsPause;
            }
        }

        /**
         * Implements Serializable, and its only object fields are a String and a RobotNetwork,
         * which is also Serializable, so a filled instance can go through Java serialization; the
         * nested SoftEntity is not part of its state.
         */
        public static class ModulesEntity implements Serializable {

            private int voice;
            /**
             * clearModel_1 to clearModel_6 are six independent ints declared out of numeric order;
             * nothing ties them together, limits them or checks them.
             */
            private int clearModel_5;
            private int clearModel_6;
            private int suportViewState;
            private int clearModel_3;
            private int clearModel_4;
            private int suportCtrl;
            private int suportOrder;
            /**
             * Null until setNetwork runs, and the setter keeps the given reference, so changes
             * made later through that RobotNetwork show up here too.
             */
            private RobotNetwork network;
            private int vision;
            private int radar;
            private int clearModel_1;
            private int clearModel_2;
            /**
             * camera is a String while the other capability fields here are ints, so its unset
             * value is null rather than 0.
             */
            private String camera;
            private int map;

            public void setVoice(int voice) {
                this.voice = voice;
            }

            public void setClearModel_5(int clearModel_5) {
                this.clearModel_5 = clearModel_5;
            }

            public void setClearModel_6(int clearModel_6) {
                this.clearModel_6 = clearModel_6;
            }

            public void setSuportViewState(int suportViewState) {
                this.suportViewState = suportViewState;
            }

            public void setClearModel_3(int clearModel_3) {
                this.clearModel_3 = clearModel_3;
            }

            public void setClearModel_4(int clearModel_4) {
                this.clearModel_4 = clearModel_4;
            }

            public void setSuportCtrl(int suportCtrl) {
                this.suportCtrl = suportCtrl;
            }

            public void setSuportOrder(int suportOrder) {
                this.suportOrder = suportOrder;
            }

            public void setNetwork(RobotNetwork network) {
                this.network = network;
            }

            public void setVision(int vision) {
                this.vision = vision;
            }

            public void setRadar(int radar) {
                this.radar = radar;
            }

            public void setClearModel_1(int clearModel_1) {
                this.clearModel_1 = clearModel_1;
            }

            public void setClearModel_2(int clearModel_2) {
                this.clearModel_2 = clearModel_2;
            }

            public void setCamera(String camera) {
                this.camera = camera;
            }

            public void setMap(int map) {
                this.map = map;
            }

            public int getVoice() {
                return voice;
            }

            public int getClearModel_5() {
                return clearModel_5;
            }

            public int getClearModel_6() {
                return clearModel_6;
            }

            public int getSuportViewState() {
                return suportViewState;
            }

            public int getClearModel_3() {
                return clearModel_3;
            }

            public int getClearModel_4() {
                return clearModel_4;
            }

            public int getSuportCtrl() {
                return suportCtrl;
            }

            public int getSuportOrder() {
                return suportOrder;
            }

            public RobotNetwork getNetwork() {
                return network;
            }

            public int getVision() {
                return vision;
            }

            public int getRadar() {
                return radar;
            }

            public int getClearModel_1() {
                return clearModel_1;
            }

            public int getClearModel_2() {
                return clearModel_2;
            }

            public String getCamera() {
                return camera;
            }

            public int getMap() {
                return map;
            }

            /**
             * Two String fields, null until set; unlike the class it is nested in, it does not
             * implement Serializable.
             */
            public static class SoftEntity {

                private String updateTime;
                private String newVersion;

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setNewVersion(String newVersion) {
                    this.newVersion = newVersion;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public String getNewVersion() {
                    return newVersion;
                }
            }
        }
    }
}
