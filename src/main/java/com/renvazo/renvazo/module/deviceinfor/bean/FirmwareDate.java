package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The firmware modules to update, handed to the update screen in a Bundle.
 */
public class FirmwareDate implements Serializable {

    private List<VersionData> versionDataList;

    public List<VersionData> getVersionDataList() {
        return versionDataList;
    }

    public void setVersionDataList(List<VersionData> versionDataList) {
        this.versionDataList = versionDataList;
    }
}
