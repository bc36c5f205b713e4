package com.renvazo.renvazo.module.deviceinfor.bean;

/**
 * One cell of a robot map or one point of its track, in map units (0..100). type tells what the
 * cell holds (0 empty, 1, 10 or 11 as decoded from the map's two bits; a track's own codes).
 */
public class FloatPoint {

    public float x;
    public float y;
    public int type;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getType() {
        return type;
    }
}
