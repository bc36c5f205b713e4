/*
 * Plain holder for the stored account, with a getter and setter for each field. Every field is a
 * String with no checks, so a field that is never set stays null.
 */
package com.renvazo.renvazo.module.login.bean;

/**
 * The signed-in account as stored on the phone (Gson, encrypted): login name, password, type
 * ("1" phone, "2" email), the remember-me flag "select" and what the login reply gave.
 */
public class Account {

    private String account;
    /**
     * Held as plain text with no transformation in this class.
     */
    private String passWord;
    private String accountType;
    /**
     * The flag is kept as text, not as a boolean, so readers must compare its string value.
     */
    private String select;
    private String face;
    private String nickName;
    /**
     * Set from outside. This class neither derives nor checks it.
     */
    private String token;
    /**
     * userId and version are plain strings with no format enforced.
     */
    private String userId;
    private String version;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
