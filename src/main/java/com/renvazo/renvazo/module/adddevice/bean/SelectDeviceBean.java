/*
 * Holds one device entry as flat String values plus a RobotNetwork and an instance of the empty
 * inner class control; setters store and getters return each value with no parsing. Unlike
 * RobotBean, the type, battery, pause and module values are Strings here, so a copy from
 * RobotBean.RobotEntity or its ModulesEntity needs an int-to-String conversion such as
 * String.valueOf. The class does not implement Serializable even though the type of its network
 * field does. Every field is null until set.
 */
package com.renvazo.renvazo.module.adddevice.bean;

public class SelectDeviceBean {
     /**
      * robotId and deviceId are independent fields; setting one does not change the other, so both
      * must be set when both are read.
      */
     private String robotId; //设备id
     private String deviceId; //设备id
     private String deviceName; //设备名称
     private String robotName; //机器人名称
     private String robotModel;//型号
     private String helpTextUrl; //帮助界面图片
     private String robotImg; //机器人图片
     private String robotType; //机器人类型
     /**
      * Kept as a String, so any numeric use needs parsing by the caller, and a null value has to
      * be handled before that.
      */
     private String battery; //电池值
     private String workState; //状态
     private String linkExplain; //绑定界面提示信息
     private String htmlVideoUrl; //操作帮助视频
     private String authCode; //认证码
     private String firmwareVer;//固件版本号
     /**
      * passState and passIdea are set and read separately; nothing in the class links a state to
      * its message.
      */
     private String passState; //超出设备限制状态
     private String passIdea; //超出设备限制的提示
    private String workIsPause; //允许远程暂停控制
    /**
     * Typed as the inner class control, which has no members, so this field carries nothing beyond
     * whether it is null.
     */
    private control control;
    /**
     * These module values are Strings, unlike the int fields of the same names in
     * RobotBean.ModulesEntity.
     */
    private String vision ;   //视觉模块
    private String radar ;   //雷达模块
    private String camera ;  //摄像头
    private String voice ;  //默音
    private String map ; //地图流
    /**
     * Shares the RobotNetwork type with RobotBean.ModulesEntity, so the same instance can be
     * handed from one bean to the other; the setter stores the reference, not a copy.
     */
    private RobotNetwork network ; //各网络连接指示

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }
    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }
    public void setLinkExplain(String linkExplain) {
        this.linkExplain = linkExplain;
    }
    public void setHelpTextUrl(String helpTextUrl) {
        this.helpTextUrl = helpTextUrl;
    }
    public void setHtmlVideoUrl(String htmlVideoUrl) {
        this.htmlVideoUrl = htmlVideoUrl;
    }
    public void setPassState(String passState) {
        this.passState = passState;
    }
    public void setPassIdea(String passIdea) {
        this.passIdea = passIdea;
    }

    public RobotNetwork getNetwork() {
        return network;
    }

    public void setNetwork(RobotNetwork network) {
        this.network = network;
    }
    public void setMap(String map) {
        this.map = map;
    }
    public void setVoice(String voice) {
        this.voice = voice;
    }
    public void setCamera(String camera) {
        this.camera = camera;
    }
    public void setRadar(String radar) {
        this.radar = radar;
    }
    public void setVision(String vision) {
        this.vision = vision;
    }
    public control getControl() {
        return control;
    }
    public void setControl(control control) {
        this.control = control;
    }
    public void setWorkIsPause(String workIsPause) {
        this.workIsPause = workIsPause;
    }

    /**
     * Non-static inner class with no members: each instance is tied to an enclosing
     * SelectDeviceBean and must be created as outer.new control(), not with a plain new control()
     * from outside.
     */
    public class  control {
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

     public String getRobotImg() {
          return robotImg;
     }

     public void setRobotImg(String robotImg) {
          this.robotImg = robotImg;
     }

     public String getRobotId() {
          return robotId;
     }

     public void setRobotId(String robotId) {
          this.robotId = robotId;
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

     /**
      * firmwareVer has its setter at the top of the class, apart from this getter, and is stored
      * as given with no version parsing.
      */
     public String getFirmwareVer() {
          return firmwareVer;
     }
    public String getRobotType() {
        return robotType;
    }
    public String getLinkExplain() {
        return linkExplain;
    }

    public String getHelpTextUrl() {
        return helpTextUrl;
    }

    public String getHtmlVideoUrl() {
        return htmlVideoUrl;
    }
    public String getPassState() {
        return passState;
    }

    public String getPassIdea() {
        return passIdea;
    }

    public String getMap() {
        return map;
    }

    public String getVoice() {
        return voice;
    }

    public String getCamera() {
        return camera;
    }

    public String getRadar() {
        return radar;
    }

    public String getVision() {
        return vision;
    }

    /**
     * workIsPause is a String here, while RobotBean.RobotEntity.ControlEntity holds a flag of the
     * same name as an int.
     */
    public String getWorkIsPause() {
        return workIsPause;
    }
}
