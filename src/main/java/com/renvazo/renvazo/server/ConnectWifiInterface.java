package com.renvazo.renvazo.server;

/**
 * Callback flag that the three-argument connectTheWfif polls through isWifiSuccess to learn that a
 * connection finished, with a method to clear it.
 */
public interface ConnectWifiInterface {
    boolean isWifiSuccess();
    void resetWifiSuccess();
}
