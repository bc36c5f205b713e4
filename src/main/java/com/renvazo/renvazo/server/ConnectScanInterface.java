/*
 * Defines how a caller can check and reset a scan-success flag.
 */
package com.renvazo.renvazo.server;

public interface ConnectScanInterface {
    /***
     * 确认是否扫描成功
     */
    public boolean isScanSuccess();

    /***
     * 重置扫描成功状态
     */
    public void resetScanSuccess();
}
