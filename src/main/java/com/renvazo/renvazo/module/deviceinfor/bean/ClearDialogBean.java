/*
 * Holds two int image values, image and imageSelect, beside the same clearSign and clearName pair
 * that ClearModel carries; unlike ClearModel it does not implement Serializable.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

public class ClearDialogBean {
    /**
     * Int fields start at 0, so an image that was never set reads back as 0.
     */
    private int image;
    private int imageSelect;
    private String clearSign;
    private String clearName;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getImageSelect() {
        return imageSelect;
    }

    public void setImageSelect(int imageSelect) {
        this.imageSelect = imageSelect;
    }

    public String getClearSign() {
        return clearSign;
    }

    public void setClearSign(String clearSign) {
        this.clearSign = clearSign;
    }

    public String getClearName() {
        return clearName;
    }

    public void setClearName(String clearName) {
        this.clearName = clearName;
    }
}
