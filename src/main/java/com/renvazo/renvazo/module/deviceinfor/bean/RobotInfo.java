/*
 * Describes one paired device: host-level text such as battery, name, firmware version, work
 * state, address and camera uid and password; a nested Robot with model details, pause states,
 * Modules features and software-update info; and a nested Update with upgrade details. Robot,
 * Control, Soft and Update are non-static inner classes, so each instance is tied to an enclosing
 * object: a Control needs a Robot, which needs a RobotInfo. All of these implement Serializable,
 * and each inner object keeps its hidden outer reference, so serializing an inner object also
 * writes its enclosing objects up to the whole RobotInfo. The text fields are not parsed, so an
 * unexpected flag value such as "2" is stored unchanged.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;

public class RobotInfo implements Serializable {
    /**
     * battery : 当前电量
     * deviceId : 主机id
     * deviceName : 主机名称
     * firmwareVer : 固件版本号
     * openVoice : 提示音设置（0：关闭，1：开启）
     * param : 扩展字段
     * hadNoReadError : 是否存在未读故障
     */

    private String battery;
    /**
     * deviceId and deviceName belong to the host; Robot has its own robotId and robotName, and
     * nothing in this class keeps them in step.
     */
    private String deviceId;
    private String deviceName;
    private String firmwareVer;
    private String openVoice;
    /**
     * param is a single string; any structure inside it is not parsed here.
     */
    private String param;
    /**
     * hadNoReadError is a text flag rather than a boolean, so it has to be compared by its string
     * value.
     */
    private String hadNoReadError;
    /**
     * robot : 机器人信息（型号、图片、控制状态、功能模块、软件更新）
     */

    private Robot robot;
    /**
     * update : 固件升级信息
     */

    private Update update;

    /**
     * funDefine has no documented format and is stored as given.
     */
    private String funDefine;
    /**
     * workState : 主机当前工作状态
     */

    private String workState;

    /**
     * authCode is kept alongside deviceIp and devicePort as a plain string; nothing here validates
     * it.
     */
    private String authCode;
    /**
     * deviceIp : 主机ip
     */

    private String deviceIp;
    /**
     * devicePort : 主机端口
     */

    private String devicePort;


    /**
     * cameraUid and cameraPwd are plain Strings and are not transient, so any Java serialization
     * of a RobotInfo includes them.
     */
    private String cameraUid;

    private String cameraPwd;

    public String getCameraUid() {
        return cameraUid;
    }

    public void setCameraUid(String cameraUid) {
        this.cameraUid = cameraUid;
    }

    public String getCameraPwd() {
        return cameraPwd;
    }

    public void setCameraPwd(String cameraPwd) {
        this.cameraPwd = cameraPwd;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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

    /**
     * updateMode : 升级类型
     */

    private String updateMode;
    /**
     * updatePro : 升级进度
     */

    private String updatePro;
    /**
     * updateModule : 升级模块
     */

    private String updateModule;

    /**
     * These top-level update fields are separate from the Update object returned by getUpdate;
     * setting one does not touch the other.
     */
    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getUpdatePro() {
        return updatePro;
    }

    public void setUpdatePro(String updatePro) {
        this.updatePro = updatePro;
    }

    public String getUpdateModule() {
        return updateModule;
    }

    public void setUpdateModule(String updateModule) {
        this.updateModule = updateModule;
    }

    public String getFunDefine() {
        return funDefine;
    }

    public void setFunDefine(String funDefine) {
        this.funDefine = funDefine;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    /**
     * Returns null until setRobot is called, and otherwise the stored Robot itself, so edits to it
     * change this RobotInfo.
     */
    public Robot getRobot() {
        return robot;
    }

    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    /**
     * Like getRobot, this returns null until set and otherwise the stored Update object, not a
     * copy.
     */
    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public String getOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(String openVoice) {
        this.openVoice = openVoice;
    }

    public String getHadNoReadError() {
        return hadNoReadError;
    }

    public void setHadNoReadError(String hadNoReadError) {
        this.hadNoReadError = hadNoReadError;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    /**
     * Creating a Robot outside RobotInfo needs an instance, as in info.new Robot(), and each Robot
     * keeps a hidden reference to that RobotInfo. Its fields are public and also have accessors,
     * so code can change them without the setters.
     */
    public class Robot implements Serializable {
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRobotId() {
            return robotId;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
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

        public String getRobotType() {
            return robotType;
        }

        public void setRobotType(String robotType) {
            this.robotType = robotType;
        }

        public String getRobotName() {
            return robotName;
        }

        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        public Control getControl() {
            return control;
        }

        public void setControl(Control control) {
            this.control = control;
        }

        public Modules getModules() {
            return modules;
        }

        public void setModules(Modules modules) {
            this.modules = modules;
        }

        public Soft getSoft() {
            return soft;
        }

        public void setSoft(Soft soft) {
            this.soft = soft;
        }

        /**
         * createTime : 创建时间
         * robotId : 机器人id
         * robotImg : 机器人图片地址
         * robotModel : 机器人型号
         * robotType : 机器人类型
         * robotName : 机器人名称
         * control : 暂停状态
         * modules : 功能模块
         * soft : 软件更新信息
         */

        public String createTime;
        public String robotId;
        public String robotImg;
        public String robotModel;
        public String robotType;
        public String robotName;
        /**
         * control, modules and soft stay null until assigned. Modules is a top-level class in this
         * package, while Control and Soft are declared inside Robot.
         */
        public Control control;
        public Modules modules;
        public Soft soft;

        /**
         * Nothing limits these pause flags to the two documented values, so any string set is
         * returned as is. Being inner to Robot, a Control is created through a Robot, as in
         * robot.new Control(), and serializing it also writes that Robot and its RobotInfo.
         */
        public class Control implements Serializable {
            public String getWorkIsPause() {
                return workIsPause;
            }

            public void setWorkIsPause(String workIsPause) {
                this.workIsPause = workIsPause;
            }

            public String getDirectionIsPause() {
                return directionIsPause;
            }

            public void setDirectionIsPause(String directionIsPause) {
                this.directionIsPause = directionIsPause;
            }

            public String getFanIsPause() {
                return fanIsPause;
            }

            public void setFanIsPause(String fanIsPause) {
                this.fanIsPause = fanIsPause;
            }

            /**
             * workIsPause : 工作是否暂停（0：未暂停  1：暂停）
             * directionIsPause : 方向是否暂停（0：未暂停  1：暂停）
             * fanIsPause : 风机是否暂停（0：未暂停  1：暂停）
             */

            public String workIsPause;
            public String directionIsPause;
            public String fanIsPause;
        }

        /**
         * Soft's updateUrl is independent of the updateUrl in RobotInfo's Update, and nothing here
         * compares the two.
         */
        public class Soft implements Serializable {
            public String getNewVersion() {
                return newVersion;
            }

            public void setNewVersion(String newVersion) {
                this.newVersion = newVersion;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUpdateUrl() {
                return updateUrl;
            }

            public void setUpdateUrl(String updateUrl) {
                this.updateUrl = updateUrl;
            }

            /**
             * updateUrl : 更新地址
             * newVersion : 最新版本
             * updateTime : 时间
             */

            public String newVersion;
            /**
             * updateTime is free text; no date parsing or format check happens in this class.
             */
            public String updateTime;
            public String updateUrl;
        }
    }

    /**
     * isForce and isNeedUpdate are Strings rather than booleans, so a value like "1" or "true" is
     * kept exactly as received, and whoever reads them decides how to interpret it. As an inner
     * class of RobotInfo, an Update is created through one and carries a reference to it.
     */
    public class Update implements Serializable {
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * desc : 升级描述
         * descUrl : 描述图片
         * deviceType : 设备类型
         * isForce : 是否强制升级
         * isNeedUpdate : 是否需要升级
         * title : 升级标题
         * updateUrl : 升级地址
         * version : 版本号
         */


        public String desc;
        public String descUrl;
        public String deviceType;
        public String isForce;
        public String isNeedUpdate;
        public String title;
        public String updateUrl;
        /**
         * This version is separate from RobotInfo's firmwareVer and Soft's newVersion, and the
         * class does no version comparison between them.
         */
        public String version;

    }
}
