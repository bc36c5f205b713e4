package com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.common;

/**
 * One entry of a picker wheel: the text shown, the value it stands for (sign) and the drawable
 * shown beside the text (id, 0 for none).
 */
public class WheelData {

    private String name;
    private String sign;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
