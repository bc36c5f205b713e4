/*
 * Contract for asynchronously checking a target SSID against the currently connected network.
 */
package com.renvazo.renvazo.server;

import io.reactivex.Flowable;

public interface ISeachName {
    Flowable<Boolean> contrastName(String ssid);
}
