/*
 * Profile bean with a getter and setter for each field. All fields are Strings with no validation,
 * so flags and dates carry whatever text the source gives.
 */
package com.renvazo.renvazo.module.login.bean;

/**
 * Profile of the signed-in user from the cloud, kept on the phone with the local switches
 * errorMsg (fault notices), wifi and clean.
 */
public class User {

    private String userId;
    private String nickName;
    private String faceImg;
    private String address;
    private String birthday;
    private String country;
    /**
     * countryCode is kept apart from the country name, so the two can disagree; nothing here ties
     * them together.
     */
    private String countryCode;
    private String email;
    private String phone;
    /**
     * Kept as text, with no mapping of its values.
     */
    private String sex;
    /**
     * errorMsg, clean and wifi are text flags, so callers compare string values rather than
     * booleans.
     */
    private String errorMsg;
    private String clean;
    private String wifi;
    /**
     * Plain string with no format enforced.
     */
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The birthday is text and is not parsed into a date.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getClean() {
        return clean;
    }

    public void setClean(String clean) {
        this.clean = clean;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
