/*
 * Fetches map and track data from a device over the IM socket, decodes them into points and
 * publishes the results through java.util.Observable. A single instance, reached through either
 * getIntance overload, owns a static 10000-slot FloatPoint list that stands for a 100 by 100 grid.
 * getMapDate strips a header from the map bytes, expands them with upcompress into 2500 bytes, and
 * lets getFloatPointList write each non-empty cell into the shared grid. The track bytes become a
 * fresh Vector of points. Observers get either the shared grid or a new Vector and must tell them
 * apart by type. getLocusDate runs the same decoding on two embedded strings.
 */
package com.renvazo.renvazo.module.deviceinfor.utils;

import android.content.Context;
import android.util.Log;

import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.module.deviceinfor.bean.MapTest;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.utils.YRLog;
import com.google.gson.Gson;
import com.allevan.client.protocol.Base64Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

/**
 * 设备工作状态(单例模式)
 */

public class DeviceStatusNotifyReq extends Observable {

    private final String TAG = getClass().getSimpleName();

    /**
     * Static, so it outlives any single caller; only the getIntance(Context) overload writes it.
     */
    private static Context mContext = null;

    /**
     * 获取工作状态单例实现对象
     */
    private static volatile DeviceStatusNotifyReq statusNotify = null;

    /**
     * 地图解码
     */
    private static List<FloatPoint> floatPointList = new ArrayList(10000);

    /**
     * 工作状态
     */
    private String workingState = "";

    /**
     * 消息ID
     */
    private int msgSeq = -1;

    private Vector<FloatPoint> floatLineList = new Vector<FloatPoint>();

    /**
     * 单例模式，保证，一个类一生只能被实例化一次
     */
    private DeviceStatusNotifyReq() {

        // The static list starts empty and getFloatPointList uses set, which would throw on an
        // empty list, so 10000 placeholder points are put in place before any decode.
        floatPointList = setFloatPointList(floatLineList);
    }

    public static DeviceStatusNotifyReq getIntance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from both constructing
        // one.
        if (statusNotify == null) {
            synchronized (DeviceStatusNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new DeviceStatusNotifyReq();
                }
            }
        }
        // Only the application context of the latest caller is kept.
        mContext = context.getApplicationContext();
        return statusNotify;
    }

    /**
     * Leaves mContext as it was, which is null if the Context overload has never run.
     */
    public static DeviceStatusNotifyReq getIntance() {
        if (statusNotify == null) {
            synchronized (DeviceStatusNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new DeviceStatusNotifyReq();
                }
            }
        }
        return statusNotify;
    }

    //获取地图数据
    public void getMapDate(int cmd, ImMessage.ControlBean control) {
        // The request carries only the command code; the control bean passed in decides which
        // device receives it.
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("" + cmd);
        IMSocket.addSendQueue(value, control, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> results) {
                // The reply is turned back into JSON and parsed as MapTest so that its value's map
                // and track fields can be read as strings.
                Gson gson = new Gson();
                String mapStr = gson.toJson(results);
                MapTest s = gson.fromJson(mapStr, MapTest.class);
                gson.toJson(s);
                YRLog.e("获取轨迹数据返回数据mapStr=", mapStr);

                if (s.getValue().getMap() != null) {
                    byte[] map = Base64Util.decode(s.getValue().getMap());//返回的map数据
                    // A map is decoded only when it holds at least the 9-byte header and its first
                    // byte is 0; otherwise it is skipped without notice and the track is still
                    // processed.
                    if (map.length >= 9 && map[0] == 0) {
                        byte[] mapTemp = new byte[map.length - 9];
                        System.arraycopy(map, 9, mapTemp, 0, map.length - 9);
                        //解压
                        byte[] dateList = upcompress(mapTemp, mapTemp.length);
                        getFloatPointList(dateList, floatPointList);
                        // Observable notifies only after setChanged, so without this call
                        // observers hear nothing; they receive the shared static list itself,
                        // which later decodes keep rewriting.
                        setChanged();
                        notifyObservers(floatPointList);
                    }
                }

                if (s.getValue().getTrack() != null) {
                    byte[] track = Base64Util.decode(s.getValue().getTrack());//返回的地图轨迹

                    // track[1] is logged here and also becomes the type of the first point.
                    Log.d(TAG, "轨迹面积" + (int) track[1] + " length " + track.length);
                    FloatPoint point;
                    Vector<FloatPoint> floatLineList = new Vector<FloatPoint>();
                    // Points start at byte 4 and take two signed bytes each, as x and y; the
                    // condition stops before a lone trailing byte, so a 9-byte track yields points
                    // from bytes 4-5 and 6-7 and ignores byte 8.
                    for (int i = 4; i + 1 <= track.length - 1; ) {
                        // Here y is shifted by 20, unlike the matching loop in getLocusDate.
                        point = new FloatPoint(track[i], track[i + 1] + 20);
                        // Only the first point takes its type from track[1]; every later point
                        // gets type 9.
                        if (i == 4)
                            point.type = track[1];
                        else
                            point.type = 9;
                        floatLineList.add(point);
                        i += 2;

                    }

                    // Each reply gets a new Vector, so track lists that observers received earlier
                    // are not modified.
                    setChanged();
                    notifyObservers(floatLineList);//分发轨迹
                    YRLog.e("获取轨迹数据返回数据", "111");
                }
            }

            @Override
            public void onError(YRErrorCode e) {
                YRLog.e("获取地图数据返回数据1111", "111");
                // Errors are only logged, and observers are not notified.
                if (e != null && e.getErrorMsg() != null) {
                    YRLog.e("获取地图数据返回数据", e.getErrorMsg());
                }
            }
        });

    }

    /**
     * Runs the same map and track decoding on two embedded Base64 strings instead of a socket
     * reply and notifies observers in the same way, except that track y values are not shifted.
     */
    public void getLocusDate() {
        //压缩数据
        String mapStr = "AAAAAAAAZABk0fMAqNUABcKqqNUAAsKqqNUAAaqpqNUAAVpp1gABpmrWAAFlQNYAAVTYABDSygA=";
        byte[] map = Base64Util.decode(mapStr);//返回的map数据
        byte[] mapTemp = new byte[map.length - 9];
        System.arraycopy(map, 9, mapTemp, 0, map.length - 9);
        //解压
        byte[] dateList = upcompress(mapTemp, mapTemp.length);
        getFloatPointList(dateList, floatPointList);
        setChanged();
        notifyObservers(floatPointList);
        
        //不压缩数据
        byte[] track = Base64Util.decode("AQEeADMxNjEyMTIyMzIxMjE0MTMxNDEzMDMxMjEzMTIwMjEzMTIxMzEyMjIyMTMxMzIzMDYwMDAwLy8vOS85Lg==");
        Log.d(TAG, "轨迹面积" + (int) track[1] + " length " + track.length);
        FloatPoint point;
        Vector<FloatPoint> floatLineList = new Vector<FloatPoint>();
        for (int i = 4; i + 1 <= track.length - 1; ) {
            point = new FloatPoint(track[i], track[i + 1]);
            if (i == 4)
                point.type = track[1];
            else
                point.type = 9;
            floatLineList.add(point);
            i += 2;

        }
        setChanged();
        notifyObservers(floatLineList);//分发轨迹
        YRLog.e("获取轨迹数据返回数据","111");
    }

    /**
     * 地图解析方法
     */
    private List<FloatPoint> getFloatPointList(byte[] bytes, List<FloatPoint> points) {
        // Cells come four to a byte, high bit pair first, and 25 bytes to a row, so x runs from 0
        // to 99 and a cell's slot is y*100 + x.
        int x = 0, y = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && i % 25 == 0) {
                y += 1; //y轴走向
                x = 0;
            }

            for (int j = 7; j > 0; j -= 2) {
                FloatPoint floatPoint = new FloatPoint(x, y);//每个坐标点对象

                // The two bits are joined as decimal text, so the types are 1, 10 and 11, not 1, 2
                // and 3; byte 0x6C (01 10 11 00) gives types 1, 10 and 11 and skips the last cell.
                int result =  Integer.parseInt(String.valueOf(((byte) ((bytes[i] >> j) & 1))) + String.valueOf(((byte) ((bytes[i] >> j - 1) & 1))));//每2位表示一个点的类型
                // Zero cells are not written, so a slot keeps whatever an earlier decode stored
                // unless cleanList has run.
                if (result != 0) {
                    floatPoint.type = result;
                    // Input of more than 2500 bytes would index past 9999; upcompress output is
                    // exactly 2500 bytes.
                    points.set(y*100 + x,floatPoint);
                }
                x++;
            }
        }
        return points;
    }

    /**
     * 解压缩方法
     */
    private byte[] upcompress(byte[] bytes, int size) {
        // Run-length decoding into a fixed 2500-byte buffer: each byte with both top bits set adds
        // six bits to a repeat count, high digits first, and the next other byte is written that
        // many times.
        byte[] temp = new byte[2500];
        int index = 0;
        int j = 0;
        for (int i = 0; i < size; i++) {
            // For example, 0xC1 0xC2 0x55 gives j = 1*64 + 2 = 66 and writes 0x55 66 times, while
            // 0x55 on its own is written once.
            if ((bytes[i] & 0xC0) == 0xC0) {
                j <<= 6;
                j += (bytes[i] & 0x3F);
            } else {
                if (j != 0) {
                    // Writing stops at 2500 bytes and any further input is dropped; shorter input
                    // leaves the rest of the buffer zero, which decodes as empty cells.
                    for (int k = 0; k < j && index < temp.length; k++) {
                        temp[index] = bytes[i];
                        index++;
                    }
                    j = 0;
                } else if (index < temp.length) {
                    temp[index] = bytes[i];
                    index++;
                }
            }

        }
        // This check runs only when Java assertions are enabled; otherwise a partly filled buffer
        // is returned.
        assert (index == 2500);
        return temp;
    }

    private List<FloatPoint> setFloatPointList(List<FloatPoint> points) {
        // The argument is not read; a new list of 10000 placeholder points is returned.
        List<FloatPoint> floatPoints = new ArrayList(10000);
        for (int i = 0; i < 10000; i++) {
            floatPoints.add(new FloatPoint(0f, 0f));
        }

        return floatPoints;
    }

    /**
     * 清空集合数据
     */
    public void cleanList() {
        // Needed between maps, because getFloatPointList overwrites only cells with a non-zero
        // type.
        for (int i = 0; i < 10000; i++) {
            floatPointList.set(i, new FloatPoint(0f, 0f));
        }
    }

    private static List<FloatPoint> setUpList(int size, List<FloatPoint> points) {
        // Inserts size*size placeholders at the front and shifts any existing entries back;
        // nothing already in the list is removed.
        for (int i = 0; i < size * size; i++) {
            points.add(i,new FloatPoint(0f, 0f));
        }
        return points;
    }

    public void setMsgSeq(int msgSeq) {
        this.msgSeq = msgSeq;
    }

    private Integer getMsqSeq(String msgSeqStr) {
        Integer integer;
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both yield 0.
            integer = Integer.parseInt(msgSeqStr);
        } catch (NumberFormatException e) {
            integer = 0;
        }
        return integer;
    }
}
