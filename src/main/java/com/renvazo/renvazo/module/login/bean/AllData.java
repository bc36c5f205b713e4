/*
 * One bean serves two kinds of reply. For any given reply, only the fields that apply to it get a
 * value, and the rest stay null unless the parser sets them.
 */
package com.renvazo.renvazo.module.login.bean;

/**
 * Data of a login reply (token, face, nickName, userId) or of an upload reply (fileId, url).
 */
public class AllData {

    /**
     * token, face, nickName and userId belong to a login reply.
     */
    private String token;
    private String face;
    private String nickName;
    private String userId;
    /**
     * fileId and url belong to an upload reply. The fileId is what setUserFaceImg and sumbitIdea
     * send back to the cloud.
     */
    private String fileId;
    private String url;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
