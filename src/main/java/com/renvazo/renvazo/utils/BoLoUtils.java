/*
 * Holds a crash-log upload helper and a set of string keys. submitErrorMsg sends a message through
 * LoginApi.uploadLog only when YouRenPreferences.getLg() is "1", and handles the outcome in a
 * YRResultCallback. The rest are public static String constants, all prefixed com_baona_conga_
 * except SWITCH_ROBOT; the comment on SET_CURRENT_ROBOT calls them broadcasts. SENT_LOGIN and
 * LOGIN hold the same string, so anything matching one also matches the other.
 */
package com.renvazo.renvazo.utils;

import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.AllData;

/**
 * All members are static, so the class is used without an instance.
 */
public class BoLoUtils {


    /**
     * 上传崩溃日志
     *
     * @param errorMsg
     */
    public static void submitErrorMsg(String errorMsg) {
        // Any stored value other than "1" skips the upload without notice. equals is called on the
        // stored value, so getLg() must not return null.
        if (YouRenPreferences.getLg().equals("1")) {
            // The outcome is reported only through the callback below, not by a return value.
            LoginApi.uploadLog(errorMsg, new YRResultCallback<AllData>() {
                @Override
                public void onSuccess(ResultCall<AllData> result) {
                    // On success only a log line is written; the returned AllData is not read.
                    YRLog.e("崩溃日志上传成功", "崩溃日志上传成功");
                }

                @Override
                public void onError(YRErrorCode error) {
                }
            });
        }
    }

    /**
     * These fields are not final, so any class can reassign a key, and every later reader then
     * sees the new value.
     */
    public static String UPDATA_DEVICE_NAME = "com_baona_conga_update_device_name";//更新设备昵称

    public static String LOGO_UPDATE = "com_baona_conga_bl_logo_update";//更新logo

    public static String LOGO_FINISH = "com_baona_conga_bl_logo_finish";//logo更新完成

    public static String UPDATA_APPOINTMENT_TIME = "com_baona_conga_update_appointment_time";//清扫计划预约列表


    public static String DELETE_MY_ROBOT = "com_baona_conga_delete_my_robot";//删除了我的设备

    /**
     * Match on the values, not the names: UPDATE_CLEARA_REA holds
     * "com_baona_conga_update_clear_area".
     */
    public static String UPDATE_CLEARA_REA = "com_baona_conga_update_clear_area";//清扫区域修改


    public static String SET_CURRENT_ROBOT = "com_baona_conga_set_current_robot";//设置主控设备 广播 成功后会有这个广播


    public static String UPDATE_VERSION_CODE = "com_baona_conga_update_version_code";//版本更新


    /**
     * 设备下没有固件
     **/
    public static String DEVICE_NO_BIN = "com_baona_conga_device_no_bin";//设备下没有固件

    /**
     * DEVICE_DELETE and DELETE_MY_ROBOT are different strings, so listening for one does not catch
     * the other.
     */
    public static String DEVICE_DELETE = "com_baona_conga_delete_device";//设备删除成功

    /**
     * 摄像头网页端返回数据
     */
    public static String CAMERA_IOT_DATA = "com_baona_conga_camera_iot_data";

    /**
     * 接口错误
     */
    public static String BAOLE_STATE_ERROR = "com_baona_conga_BAOLE_STATE_ERROR";

    public static String KEYU_CAMERA_STATE_NOTICE = "com_baona_conga_keyu_camera_state_notice";


    public static String WORK_STATE_NOTICE = "com_baona_conga_WORK_STATE_NOTICE";//工作记录更新


    public static String WORK_RECORD_DELETE = "com_baona_conga_clean_record_delete";//工作记录删除刷新


    public static String DEVICE_BIND = "com_baona_conga_device_bind";//设备绑定解绑 //设置主控,长按删除。

    //注销
    public static String SENT_OUT = "com_baona_conga_out";

    /**
     * sip重新登录
     */
    public static String SENT_LOGIN = "com_baona_conga_login";
    /**
     * 销毁主页面
     */
    public static String DESTROY_MAIN = "com_baona_conga_destroy_main";
    /**
     * 检查新版本
     */
    public static String SENT_CHECK_NEW_VERSION = "com_baona_conga_checkNewVersion";
    /**
     * 分享登出
     */
    public static String SENT_LOGOUT = "com_baona_conga_logout";
    /**
     * 切换fragment
     **/
    public static String SENT_FRAGMENT = "com_baona_conga_fragment";
    /**
     * 点击默认宠物
     **/
    public static String SENT_DEFAULT = "com_baona_conga_default";
    /**
     * 获取问题列表
     **/
    public static String HELP_LIST = "com_baona_conga_helpList";
    /**
     * 获取素材列表
     **/
    public static String MATERIAL_LIST = "com_baona_conga_materialList";
    /**
     * 版本更新进度
     **/
    public static String UPDATE_VERSION_PERCENT = "com_baona_conga_update_version_percent";

    /**
     * 切换云端远端
     **/
    public static String SWITCH_ROBOT = "switch_robot";

    public static String FINISHRESIGER = "com_baona_conga_finshResiger";


    /**
     * 挂断
     */
    public static String FINISH = "com_baona_conga_finsh";

    /**
     * 登录
     */
    public static String LOGIN = "com_baona_conga_login";

    /**
     * 更新邮箱成功
     */
    public static String NEW_EMAIL = "com_baona_conga_newEmail";
    /**
     * 更新手机成功
     */
    public static String NEW_PHONE = "com_baona_conga_newPhone";



    public static String LAUCH_ERROR = "com_baona_conga_lauch_error";

    public static String UPDATA_WIND_CONTROL = "com_baona_conga_update_wind_control";
}
