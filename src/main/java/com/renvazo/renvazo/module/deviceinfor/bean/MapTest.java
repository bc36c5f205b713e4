package com.renvazo.renvazo.module.deviceinfor.bean;

/**
 * A robot's map reply read back from JSON: value holds the Base64 map and track.
 */
public class MapTest {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private String map;
        private String track;

        public String getMap() {
            return map;
        }

        public String getTrack() {
            return track;
        }
    }
}
