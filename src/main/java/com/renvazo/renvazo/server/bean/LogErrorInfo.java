/*
 * Mutable record for a log or error report: several URL, time, version, package and device
 * strings, plus a nested PhoneMsg with handset details. Callers fill it through setters and read
 * it back through getters. No values are checked or derived here. It is not Serializable, unlike
 * the other holders in this package.
 */
package com.renvazo.renvazo.server.bean;

public class LogErrorInfo {

     private String url;

     /**
      * The capitalized name makes setImUrl assign the field without "this." because the parameter
      * imUrl differs only by case.
      */
     private String ImUrl;

     private String releaseTime;

     private String version_type;


     /**
      * Held as text rather than a Throwable object, so callers must convert any exception to a
      * string before storing it.
      */
     private String throwable;

     private String packageName;

     /**
      * Starts null, so getPhoneMsg() returns null until a PhoneMsg is created and passed to
      * setPhoneMsg.
      */
     private PhoneMsg phoneMsg;

     private String deveiceId;


    public String getDeveiceId() {
        return deveiceId;
    }

    public void setDeveiceId(String deveiceId) {
        this.deveiceId = deveiceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImUrl() {
        return ImUrl;
    }

    /**
     * Case matters here: renaming the parameter to ImUrl would make this line assign the parameter
     * to itself and leave the field unchanged.
     */
    public void setImUrl(String imUrl) {
        ImUrl = imUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getThrowable() {
        return throwable;
    }

    public void setThrowable(String throwable) {
        this.throwable = throwable;
    }

    public String getVersion_type() {
        return version_type;
    }

    public void setVersion_type(String version_type) {
        this.version_type = version_type;
    }

    public PhoneMsg getPhoneMsg() {
        return phoneMsg;
    }

    public void setPhoneMsg(PhoneMsg phoneMsg) {
        this.phoneMsg = phoneMsg;
    }

    /**
     * Static nested class, so an instance can be built without any LogErrorInfo and attached
     * afterwards.
     */
    public static class PhoneMsg{

        private String systemVersion;

        private String romName;

        //设备型号
        private String deviceProduct;

        /**
         * Defaults to false, and its accessor pair isInForeground()/setInForeground() yields a
         * bean property named "inForeground".
         */
        private boolean isInForeground;


        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public String getRomName() {
            return romName;
        }

        public void setRomName(String romName) {
            this.romName = romName;
        }

        public String getDeviceProduct() {
            return deviceProduct;
        }

        public void setDeviceProduct(String deviceProduct) {
            this.deviceProduct = deviceProduct;
        }

        public boolean isInForeground() {
            return isInForeground;
        }

        public void setInForeground(boolean inForeground) {
            isInForeground = inForeground;
        }
    }
}
