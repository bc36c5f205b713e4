/*
 * Static helpers for robot network setup: they pick a connection client and a connect-mode code
 * from a RobotNetwork's smartLink and softAp values, and turn result codes into user-facing
 * messages. None of them hold state, so calls can be made in any order.
 */
package com.renvazo.renvazo.server;

import android.content.Context;
import android.text.TextUtils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;

public class RobotConnectFactory {

    //球机连接成功的code
    public static final int CODE_SUCCESS = 100;
    public static final int CODE_FAIL_TO_CONNECT_ROBOT_WIFI = 101;
    public static final int CODE_FAIL_TO_CONNECT_ROBOT_WIFI_UNWRITE = 1011;
    public static final int CODE_FAIL_TO_CONNECT_ROBOT_WIFI_UNLOACTION = 1010;
    public static final int CODE_FAIL_HTTP_ROBOT = 102;
    public static final int CODE_FAIL_NO_KEY = 103;
    public static final int CODE_SHOW_DIALOG = 104;
    public static final int CODE_STATE_CHECK_ROBOT = 11;
    public static final int CODE_STATE_HTTP_ROBOT = 10;
    public static final int CODE_FAIL_CHECK_ROBOT = 113;
    public static final int CODE_FAIL_BIND_ROBOT = 114;

    public static final int CODE_FAIL_UNKNOWN = 999;
    public static final int CODE_FAIL_UNKNOWN_CLIENT = 119;

    public static final int CODE_FAIL_CAMERA_CHANGE_PASS_ERROR = 120;
    //设备是否能搜索到Service的IP地址
    public static final int CODE_FAIL_GET_IP = 125;

    public static final int CODE_FAIL_ERROR_INMODEL = 131;

    //创建所有通道的key
    private static final String KEY_SL_ESP = "SL_ESP";
    private static final String KEY_SL_RTEK = "SL_RTEK";
    private static final String KEY_SA_CAMERA = "SA_CAMERA";
    private static final String KEY_SA_NORMAL = "SA_NORMAL";

    /**
     * Returns a NormalSoftConnectClient only when softAp is exactly "SA_NORMAL". Any other value
     * returns null, so callers must handle a missing client.
     */
    public static ConnectClient buildConnectClient(Context base, RobotNetwork netWork, String psw) {
        ConnectClient connectClient = null;
        String smartL = netWork.getSmartLink();
        String softP = netWork.getSoftAp();
        if (!TextUtils.isEmpty(softP) && KEY_SA_NORMAL.equals(softP)) {
            //来源于NORMAL的反馈的
            connectClient = new NormalSoftConnectClient(base, netWork, psw);
        }
        return connectClient;
    }

    /**
     * The result is "1" whenever smartLink is "SL_ESP" or "SL_RTEK", whatever softAp holds. Every
     * other combination gives "2". Example: smartLink "SL_ESP" with softAp null gives "1", and
     * smartLink "X" with softAp "SA_CAMERA" gives "2".
     */
    public static String buildConnetCode(RobotNetwork netWork) {
        String smartL = netWork.getSmartLink();
        String softP = netWork.getSoftAp();
        if (!TextUtils.isEmpty(smartL)) {
            if (KEY_SL_ESP.equals(smartL) && KEY_SA_NORMAL.equals(softP)) {
                return "1";
            } else if (KEY_SL_ESP.equals(smartL)) {
                return "1";
            } else if (KEY_SL_RTEK.equals(smartL)) {
                return "1";
            }
        }
        if (!TextUtils.isEmpty(softP)) {
            if (KEY_SA_CAMERA.equals(softP)) {

                return "2";
            } else if (KEY_SA_NORMAL.equals(softP)) {

                return "2";

            }
        }
        return "2";
    }

    /**
     * 返回相关操作的错误提示
     */
    public static String getErrorMsg(int code, Context context) {
        // context is read only on the four resource branches, so the default branch works even if
        // it is null.
        String errorMSG = null;
        switch (code) {
            case CODE_SUCCESS:
                errorMSG = context.getString(R.string.WiFi密码错误);
                break;
            case CODE_FAIL_TO_CONNECT_ROBOT_WIFI:
                errorMSG = context.getString(R.string.不支持路由器的协议);
                break;
            case CODE_FAIL_HTTP_ROBOT:
                errorMSG = context.getString(R.string.暂时连接不上路由器);
                break;
            case CODE_FAIL_NO_KEY:
                errorMSG = context.getString(R.string.机器硬件原因);
                break;
            default:
                errorMSG = "ERROR IS "+code;
                break;
        }
        return errorMSG;
    }


}
