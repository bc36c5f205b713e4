package com.renvazo.renvazo.utils;

/**
 * Holds the switch for log upload: while intercept is true, logs stay on the device. The session
 * from initSoft turns it off (lg "1") or on.
 */
public class LOGClientManger {

    private volatile boolean intercept = true;

    private static class SingletonHolder {
        private static final LOGClientManger INSTANCE = new LOGClientManger();
    }

    public static LOGClientManger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LOGClientManger() {
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
