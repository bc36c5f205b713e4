/*
 * Single-method callback that passes an integer code together with a ConnectResult to whoever
 * implements it.
 */
package com.renvazo.renvazo.server.bean;

public interface ConnectCallBlack {
    void revcice(int code, ConnectResult connectResult);
}
