/*
 * Groups three nested blocks of settings, Update, System and Soft, under one Serializable Session,
 * with a getter and setter for each. Every value inside them is a String, flag-like ones included,
 * so callers compare text rather than booleans. The nested classes are non-static inner classes,
 * so each instance holds a reference to an enclosing Session, and serializing one writes that
 * Session too.
 */
package com.renvazo.renvazo.module.login.bean;

import java.io.Serializable;

public class Session implements Serializable {
    /**
     * Each block may stay null until its setter is called, so callers should check it before
     * reading fields.
     */
    private Update update;
    private System system;
    private Soft soft;

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public System getSystem() {
        return system;
    }

    public void setSystem(System system) {
        this.system = system;
    }

    public Soft getSoft() {
        return soft;
    }

    public void setSoft(Soft soft) {
        this.soft = soft;
    }

    /**
     * Soft is a non-static inner class, so it can only be created through an existing Session
     * instance, as in session.new Soft().
     */
    public class Soft implements Serializable {

        public String openShop;
        public String shopUrl;
        public String lg;
        public String sl;
        public String sysTime;
        /**
         * isHadAgreement is a String, like openShop, and is compared as text by whoever reads it.
         */
        public String isHadAgreement;

        public String getOpenShop() {
            return openShop;
        }

        public void setOpenShop(String openShop) {
            this.openShop = openShop;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public String getLg() {
            return lg;
        }

        public void setLg(String lg) {
            this.lg = lg;
        }

        public String getSl() {
            return sl;
        }

        public void setSl(String sl) {
            this.sl = sl;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getIsHadAgreement() {
            return isHadAgreement;
        }

        public void setIsHadAgreement(String isHadAgreement) {
            this.isHadAgreement = isHadAgreement;
        }
    }

    /**
     * Inside Session, the name System refers to this nested class rather than java.lang.System.
     * Any use of System.out or System.currentTimeMillis in this file would need the full java.lang
     * prefix.
     */
    public class System implements Serializable {

        public String suggestMail;
        public String suggestPhone;
        public String showLanguage;
        public String defaultLanguage;
        public String languageResult;
        /**
         * The cookie value is stored and returned unchanged, with no parsing here.
         */
        public String cookie;

        public String getLanguageResult() {
            return languageResult;
        }

        public void setLanguageResult(String languageResult) {
            this.languageResult = languageResult;
        }

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public String getSuggestMail() {
            return suggestMail;
        }

        public void setSuggestMail(String suggestMail) {
            this.suggestMail = suggestMail;
        }

        public String getSuggestPhone() {
            return suggestPhone;
        }

        public void setSuggestPhone(String suggestPhone) {
            this.suggestPhone = suggestPhone;
        }

        public String getShowLanguage() {
            return showLanguage;
        }

        public void setShowLanguage(String showLanguage) {
            this.showLanguage = showLanguage;
        }

        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        public void setDefaultLanguage(String defaultLanguage) {
            this.defaultLanguage = defaultLanguage;
        }
    }

    /**
     * Update needs an enclosing Session instance to be built, like the other nested classes.
     */
    public class Update implements Serializable {

        public String descUrl;
        public String desc;
        public String title;
        public String version;
        public String deviceType;
        /**
         * isNeedUpdate and isForce are Strings, not booleans, so a missing value is null rather
         * than false, and readers must handle that case.
         */
        public String isNeedUpdate;
        public String updateUrl;
        public String isForce;

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        /**
         * The version is kept as text, so any ordering between versions has to be worked out by
         * the caller.
         */
        public void setVersion(String version) {
            this.version = version;
        }

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }
}
