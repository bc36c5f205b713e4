/*
 * Wraps a list of RobotInfoData; the setter stores the given reference and the getter returns it,
 * so the list is null until set.
 */
package com.renvazo.renvazo.module.adddevice.bean;

import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;

import java.io.Serializable;
import java.util.List;

public class DeviceBeanDate implements Serializable {

    private List<RobotInfoData> robotInfoList;

    public List<RobotInfoData> getRobotInfoList() {
        return robotInfoList;
    }

    public void setRobotInfoList(List<RobotInfoData> robotInfoList) {
        this.robotInfoList = robotInfoList;
    }
}
