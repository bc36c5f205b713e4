package com.renvazo.renvazo.module.login.bean;

/**
 * One feedback entry the user sent: its title, the address of its page and whether it was
 * answered (isPass). The JSON names keep the lower-case first letter: iTitle, iH5Url.
 */
public class Feed {

    private String iTitle;
    private String iH5Url;
    private String isPass;

    public String getiTitle() {
        return iTitle;
    }

    public void setiTitle(String iTitle) {
        this.iTitle = iTitle;
    }

    public String getiH5Url() {
        return iH5Url;
    }

    public void setiH5Url(String iH5Url) {
        this.iH5Url = iH5Url;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
}
