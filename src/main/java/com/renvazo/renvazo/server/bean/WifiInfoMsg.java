package com.renvazo.renvazo.server.bean;

import android.net.wifi.ScanResult;

/**
 * A Wi-Fi network as the pairing screens note it: its network id, its name and the scan entry it
 * was found under.
 */
public class WifiInfoMsg {

    private int netWorkId;
    private String ssid;
    private ScanResult scanResult;

    public void setNetWorkId(int netWorkId) {
        this.netWorkId = netWorkId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }
}
