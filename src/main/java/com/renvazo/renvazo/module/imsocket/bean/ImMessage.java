package com.renvazo.renvazo.module.imsocket.bean;

/**
 * A message on the IM or robot socket: the robot it is addressed to (control) and its value. In a
 * reply, result "0" means the server passed it on, and cmd and seq are those of the frame.
 */
public class ImMessage<T> {

    private int cmd;
    private int seq;
    private String result;
    private String msg;
    private ControlBean control;
    private T value;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ControlBean getControl() {
        return control;
    }

    public void setControl(ControlBean control) {
        this.control = control;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * The target robot: its id and auth code, the kind of target, and its LAN address when known.
     */
    public static class ControlBean {
        private String authCode;
        private String targetId;
        private String targetType;
        private String deviceIp;
        private String devicePort;

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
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
    }
}
