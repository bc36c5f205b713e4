/*
 * One consumable of a robot, as listed by getMaterialTimeList, with a getter and setter for each
 * text field.
 */
package com.renvazo.renvazo.module.login.bean;

/**
 * A consumable of a robot: total and used hours, picture and shop link.
 */
public class Material {

    /**
     * Sent back as materialId by resetMaterialUsedTime to reset this item's counter.
     */
    private String materialId;
    private String materialName;
    private String imgUrl;
    /**
     * Text addresses, not checked here.
     */
    private String shopUrl;
    /**
     * totalTime and useTime are Strings. Anything that works out the time left must parse both,
     * and must cope with null or non-numeric text.
     */
    private String totalTime;
    private String useTime;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
