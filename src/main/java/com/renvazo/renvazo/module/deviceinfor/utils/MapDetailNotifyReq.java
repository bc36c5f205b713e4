/*
 * Keeps one lazily created instance that owns a static 10000-slot FloatPoint list standing for a
 * 100 by 100 grid. Private helpers expand run-length coded bytes into 2500 bytes and decode each
 * 2-bit cell into that grid. Publicly it offers the two getIntance overloads, cleanList to reset
 * the grid and setMsgSeq. Because it extends Observable, observers can be registered on the
 * instance.
 */
package com.renvazo.renvazo.module.deviceinfor.utils;

import android.content.Context;

import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

/**
 * 设备工作状态(单例模式)
 */

public class MapDetailNotifyReq extends Observable {

    private final String TAG = getClass().getSimpleName();

    /**
     * Static, and replaced with the application context on each getIntance(Context) call.
     */
    private static Context mContext = null;

    /**
     * 获取工作状态单例实现对象
     */
    private static volatile MapDetailNotifyReq statusNotify = null;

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
    private MapDetailNotifyReq() {

        // The field's initial list is empty, so it is replaced with 10000 placeholders to give
        // later set calls slots to write into.
        floatPointList = setFloatPointList(floatLineList);
    }

    public static MapDetailNotifyReq getIntance(Context context) {
        // The volatile field and the second check under the class lock keep first calls that race
        // from creating two instances.
        if (statusNotify == null) {
            synchronized (MapDetailNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new MapDetailNotifyReq();
                }
            }
        }
        // Only the application context of the latest caller is kept, in a static field.
        mContext = context.getApplicationContext();
        return statusNotify;
    }

    /**
     * Creates the instance the same way but never sets mContext.
     */
    public static MapDetailNotifyReq getIntance() {
        if (statusNotify == null) {
            synchronized (MapDetailNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new MapDetailNotifyReq();
                }
            }
        }
        return statusNotify;
    }


    /**
     * 地图解析方法
     */
    private List<FloatPoint> getFloatPointList(byte[] bytes, List<FloatPoint> points) {
        int x = 0, y = 0;
        // Row y advances every 25 bytes; each byte holds four 2-bit cells, high bits first, so a
        // row has 100 cells.
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && i % 25 == 0) {
                y += 1; //y轴走向
                x = 0;
            }

            for (int j = 7; j > 0; j -= 2) {
                FloatPoint floatPoint = new FloatPoint(x, y);//每个坐标点对象

                // The two bits become a decimal string before parsing, so cell types come out as
                // 1, 10 or 11, and a 00 pair is skipped.
                int result =  Integer.parseInt(String.valueOf(((byte) ((bytes[i] >> j) & 1))) + String.valueOf(((byte) ((bytes[i] >> j - 1) & 1))));//每2位表示一个点的类型
                if (result != 0) {
                    floatPoint.type = result;
                    // The index y*100 + x stays below 10000 only for input of at most 2500 bytes.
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
        byte[] temp = new byte[2500];
        int index = 0;
        int j = 0;
        for (int i = 0; i < size; i++) {
            // Bytes with both top bits set build a base-64 repeat count; 0xC3 then 0x41 writes
            // 0x41 three times.
            if ((bytes[i] & 0xC0) == 0xC0) {
                j <<= 6;
                j += (bytes[i] & 0x3F);
            } else {
                if (j != 0) {
                    // The buffer bound caps output at 2500 bytes, and any slots left unwritten
                    // stay zero.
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
        // Evaluated only with assertions enabled; otherwise a partly filled buffer is returned.
        assert (index == 2500);
        return temp;
    }

    private List<FloatPoint> setFloatPointList(List<FloatPoint> points) {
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
        // Resets every slot, since decoding overwrites only cells with a non-zero type.
        for (int i = 0; i < 10000; i++) {
            floatPointList.set(i, new FloatPoint(0f, 0f));
        }
    }

    private static List<FloatPoint> setUpList(int size, List<FloatPoint> points) {
        // Adds from index 0 onward, pushing existing items back rather than replacing them.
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
            // Null and non-numeric text both make Integer.parseInt throw NumberFormatException, so
            // either maps to 0.
            integer = Integer.parseInt(msgSeqStr);
        } catch (NumberFormatException e) {
            integer = 0;
        }
        return integer;
    }


}
