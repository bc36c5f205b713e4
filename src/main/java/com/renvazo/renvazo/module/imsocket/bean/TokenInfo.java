package com.renvazo.renvazo.module.imsocket.bean;

/**
 * Data of the app token reply; the app reads none of it.
 */
public class TokenInfo {

}
