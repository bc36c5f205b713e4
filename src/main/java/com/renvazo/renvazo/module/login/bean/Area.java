package com.renvazo.renvazo.module.login.bean;

/**
 * A service region shown in the region list: its code and its name.
 */
public class Area {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
