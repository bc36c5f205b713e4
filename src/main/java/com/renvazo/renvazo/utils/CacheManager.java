/*
 * Keeps a process-wide key/value map in memory, with the robot info also mirrored to ACache on
 * disk. The holder class creates the single instance lazily on the first getInstance call.
 * putRobotInfo writes to memory at once and to disk on a new thread. getRobotInfo reads memory
 * first and falls back to disk. clear empties both stores, while remove touches memory only.
 */
package com.renvazo.renvazo.utils;

import android.support.v4.util.ArrayMap;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 功能：内存缓存 <br>
 */
public class CacheManager {
    private Map<Object, Object> cache;

    private static class SingletonHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static synchronized CacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CacheManager() {
        cache = new ArrayMap<>();
    }

    public void put(Object key, Object value) {
        cache.put(key, value);
    }

    public Object get(Object key) {
        return cache.get(key);
    }

    public void putRobotInfo(final RobotInfo info) {
        cache.put("robot_info", info);
        // 磁盘缓存在后台线程写入
        Flowable.just(info)
                .map(new Function<RobotInfo, Object>() {
                    @Override
                    public Object apply(RobotInfo value) throws Exception {
                        // This runs on a new thread, so right after putRobotInfo the disk copy may
                        // not exist yet, while the memory copy already does.
                        ACache.get(BaoLeApplication.getInstance()).put("robot_info", value);
                        return value;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    public RobotInfo getRobotInfo() {
        RobotInfo info = (RobotInfo) cache.get("robot_info");
        if (info == null) {
            // The disk result is not put back into memory, so each later memory miss reads ACache
            // again.
            info = (RobotInfo) ACache.get(BaoLeApplication.getInstance()).getAsObject("robot_info");
        }
        return info;
    }

    /**
     * Removing "robot_info" here leaves the disk copy, which getRobotInfo will then return.
     */
    public Object remove(Object key) {
        return cache.remove(key);
    }

    public void clear() {
        ACache.get(BaoLeApplication.getInstance()).remove("robot_info");
        cache.clear();
    }

}
