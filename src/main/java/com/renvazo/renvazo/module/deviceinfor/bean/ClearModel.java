/*
 * Carries one cleaning-mode entry as a sign and a name. Modules keeps a list of these, and because
 * this class implements Serializable the entries do not block Java serialization of that Modules.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;

public class ClearModel implements Serializable {
    /**
     * clearSign : 模块标识
     * clearName : 清扫模式描述
     */

    private String clearSign;
    private String clearName;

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
