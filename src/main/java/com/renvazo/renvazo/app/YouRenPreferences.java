/*
 * Persists the app's login, account, session, robot, language and firmware state in Android
 * SharedPreferences through static save/get pairs. Most values are single flags or strings, or
 * objects turned into JSON with Gson or fastjson. Each getter supplies a default, often a blank
 * object's JSON, so a missing entry still parses. Some files hold several keys (session plus IMEI,
 * account plus camera password, firmware name plus model plus update). Others key one file by
 * device id so each robot gets its own entry. Robot writes also notify YRPushManager and post the
 * object on RxBus, and getLg/getSl cache Session values in static fields.
 */
package com.renvazo.renvazo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.module.common.bean.DeviceInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.AppointmentTime;
import com.renvazo.renvazo.module.deviceinfor.bean.FirmUpdate;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.Week;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.Language;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.main.bean.FaultNotificationInfo;
import com.renvazo.renvazo.server.bean.RobotMsg;
import com.renvazo.renvazo.sign.DES3edeHelper;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; methods given a Context use that context's preferences, while those
 * without one go through BaoLeApplication.getInstance(), so they need the application instance to
 * exist before they are called.
 */
public class YouRenPreferences {
    /**
     * File name for the serialized Session under "my_session"; saveImei and getImei share this
     * file under "ble_imei".
     */
    public static final String PREFERENCE_SESSION = "com_baona_conga_baole_session";
    /**
     * Separate file for the session cookie, so getSessionId can read it without parsing the whole
     * Session.
     */
    public static final String PREFERENCE_SessionId = "com_baona_conga_baole_sessionId";
    /**
     * File holding the account JSON, which is encrypted when encryption succeeds;
     * storeCameraPassword writes into this same file, so cleanAccount wipes the camera password
     * too.
     */
    public static final String PREFERENCE_USER_ACCOUNT = "com_baona_conga_yrb_user_account";
    public static final String PREFERENCE_USER_INFO = "com_baona_conga_yrb_userInfo";
    public static final String PREFERENCE_ROBOTINFO = "com_baona_conga_robot_info";
    public static final String PREFERENCE_ROBOTMSG = "com_baona_conga_robot_message";
    public static final String PREFERENCE_SELECT_AREA = "com_baona_conga_yr_select_area";
    public static final String PREFERENCE_USER_LANGUAGE = "com_baona_conga_yrb_user_language";
    public static final String PREFERENCE_WEEK = "com_baona_conga_yrb_user_week";
    public static final String PREFERENCE_IS_LOGIN = "com_baona_conga_yrb_is_login";
    public static final String PREFERENCE_IS_LOGIN_JAVA = "com_baona_conga_yrb_is_login_java";
    public static final String PREFERENCE_IS_DESTROY_MAIN = "com_baona_conga_yrb_is_destroy_main";
    /**
     * Prefix joined with a version string to build keys in the "config" file; for version "3" the
     * key becomes this text followed by 3.
     */
    public static final String PREFERENCE_LANGUAGE = "com.esconga.windroidlanguage_";
    public static final String PREFERENCE_LANGUAGE_INDEX = "com_baona_conga_baole_language_index";
    /**
     * Used both as the file name and as the key inside it.
     */
    public static final String PREFERENCE_SELECT_GOOGLE = "com_baona_conga_google_token";
    //手机
    public static final String REMEMBER_PHONE = "yr_phone";
    public static final String PREFERENCE_IS_FIRST = "com_baona_conga_yr_is_first";
    public static final String PREFERENCE_WORD_UPDATETIME = "com_baona_conga_yrb_word_update_time";
    public static final String PREFERENCE_IS_AUTO_LOGIN = "com_baona_conga_yrb_is_auto_login";
    //当前设备id
    public static final String PREFERENCE_CURRENT_DEVICEID = "com_baona_conga_yrb_current_deviceId";
    //默认机器人设备id
    public static final String PREFERENCE_DEFAULT_ROBOT_DEVICEID = "com_baona_conga_baole_default_robot_deviceId";

    //预约时间
    public static final String ROBOT_APPOINTMENT_TIME = "com_baona_conga_baole_new_appointment_time";
    //故障提醒
    public static final String ROBOT_FAULT_NOTIFICATION = "com_baona_conga_ROBOT_FAULT_NOTIFICATION";
    //机器人设备信息
    public static final String ROBOT_DEVICE_INFO="com_baona_conga_robot_device_info";
    public static final String ROBOT_FIRMWARE_UPDATE="com_baona_conga_robot_firmware_update";

    /**
     * File for the flag saying the account is logged in elsewhere, stored under "login_in_other".
     */
    public static final String PREFERENCE_IS_LOGIN_IN_OTHER="com_baona_conga_yrb_is_login_in_other";

    public static final String PREFERENCE_APPID = "yrsdk_appid";

    //固件名称
    public static String FIRMWARE_NAME="com_baona_conga_firmware_name";

    /**
     * Key, not file name: the camera password lives inside the PREFERENCE_USER_ACCOUNT file.
     */
    public static final String CAMERA_PASSWORD = "com_baona_conga_camera_password";

    public static final String PREFERENCE_IS_IN_UPDATE="com_baona_conga_yrb_is_in_update";
    public static final String PRODUCT_IMAGE = "?x-oss-process=image/resize,w_256,h_256";
    public static final String PRODUCT_DETAIL_IMAGE = "";
    public static final String IMAGE_QUALITY = "";

    public static final String WEEK = "com_baona_conga_week";
    /**
     * File whose keys are area strings, one acceptance flag per area.
     */
    public static final String PREFERENCE_IS_ACCEPT_AGREEMENT = "com_baona_conga_yrb_is_accept_agreement";

    /**
     * Key written by storeUserInfo next to the user JSON, so the id can be read without parsing
     * the User.
     */
    public static final String PREFERENCE_USER_ID = "com_baona_conga_yrb_user_id";

    /**
     * 保存是否已经同意当地区的用户条例
     * @param c
     * @param area
     * @param isAccept
     */
    public static void saveIsAcceptAgreement(Context c, String area, boolean isAccept) {
        // The area string itself is the key, so each area keeps its own flag and a new area starts
        // unaccepted.
        SharedPreferences.Editor editor = c.getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(area, isAccept);
        editor.apply();
    }

    /**
     * 取出是否同意当地区的用户条例
     * @param c
     * @param area
     * @return
     */
    public static boolean getIsIsAcceptAgreement(Context c, String area) {
        SharedPreferences sp = c.getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT, Context.MODE_PRIVATE);
        // Areas never saved read as false.
        return sp.getBoolean(area, false);
    }

    /**
     * 保存谷歌token
     *
     * @param context
     * @param message
     */
    public static void saveGooleToken(Context context, String message) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_SELECT_GOOGLE, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_SELECT_GOOGLE, message);
        editor.apply();
    }

    /**
     * 取出token
     *
     * @param context
     * @return
     */
    public static String getGooleToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SELECT_GOOGLE, Context.MODE_PRIVATE);
        // With no token stored the caller gets the literal "Android" instead of an empty string.
        return sp.getString(PREFERENCE_SELECT_GOOGLE, "Android");
    }

    /**
     * 保存是首次使用消息
     *
     * @param context
     * @param cmid
     * @param message
     */
    public static void saveFirstMessage(Context context, String cmid, boolean message) {
        // One boolean per cmid key in a shared file, so each cmid is tracked on its own.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_IS_FIRST, Context.MODE_PRIVATE).edit();
        editor.putBoolean(cmid, message);
        editor.apply();
    }

    /**
     * 取出首次使用消息
     *
     * @param context
     * @param cmid
     * @return
     */
    public static boolean getFirstMessage(Context context, String cmid) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_FIRST, Context.MODE_PRIVATE);
        // Defaults to true, so a cmid counts as first use until saveFirstMessage stores false for
        // it.
        return sp.getBoolean(cmid, true);
    }

    public static void saveIsAutoLogin(boolean isAutoLogin) {
        // Uses the application instance rather than a passed context, so it works from code that
        // holds no Context.
        SharedPreferences.Editor editor = BaoLeApplication.getInstance().getSharedPreferences(PREFERENCE_IS_AUTO_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCE_IS_AUTO_LOGIN, isAutoLogin);
        editor.apply();
    }

    public static boolean getIsAutoLogin() {
        SharedPreferences sp = BaoLeApplication.getInstance().getSharedPreferences(PREFERENCE_IS_AUTO_LOGIN, Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_AUTO_LOGIN, false);
    }


    public static void saveCurrentDeviceId(String curentDeviceId) {
        SharedPreferences.Editor editor = BaoLeApplication.getInstance().getSharedPreferences(PREFERENCE_CURRENT_DEVICEID, Context.MODE_PRIVATE).edit();
        // The key "currentdeviceId" is a plain literal; getCurrentDeviceId must read the same
        // literal.
        editor.putString("currentdeviceId", curentDeviceId);
        editor.apply();
        YRLog.e("保存currentdeviceId=",curentDeviceId);
    }

    public static String getCurrentDeviceId() {
        SharedPreferences sp = BaoLeApplication.getInstance().getSharedPreferences(PREFERENCE_CURRENT_DEVICEID, Context.MODE_PRIVATE);
        // Returns an empty string until a device id has been saved.
        String deviceId=sp.getString("currentdeviceId","");
        YRLog.e("取出currentdeviceId=",deviceId);
        return deviceId;
    }

    /**
     * 保存机器人信息
     *
     * @param context
     * @param info
     */
    public static void storeRobotInfo(Context context, RobotInfo info) {
        // Serialized with fastjson; getRobotInfo parses it back with fastjson too.
        String robotInfo = JSON.toJSONString(info);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_ROBOTINFO, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_ROBOTINFO, robotInfo);
        editor.apply();
        // apply updates the in-memory preferences at once, so the refresh here and any RxBus
        // subscriber already see the new robot info when they read it back.
        YRPushManager.getInstance().refreshRobotMsg();
        RxBus.get().post(info);
    }

    /**
     * 获取机器人信息
     *
     * @param context
     * @return
     */
    public static RobotInfo getRobotInfo(Context context) {
        // The context argument is not used; the file is read through the application instance.
        SharedPreferences sp = BaoLeApplication.getInstance().getSharedPreferences(PREFERENCE_ROBOTINFO, Context.MODE_PRIVATE);
        RobotInfo info = new RobotInfo();
        info.setDeviceId("");
        // With nothing stored, a Gson dump of a RobotInfo with an empty device id becomes the
        // default, so the parse yields an object instead of null.
        String robotString = new Gson().toJson(info);
        return JSON.parseObject(sp.getString(PREFERENCE_ROBOTINFO, robotString), RobotInfo.class);
    }

    /**
     * 保存选择的地区
     *
     * @param context
     */
    public static void saveSelectArea(Context context, String area) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SELECT_AREA, Context.MODE_PRIVATE);
        // Blanks the static YouRenSdkUtil.BL_AREA field each time a new area is stored.
        YouRenSdkUtil.BL_AREA = "";
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PREFERENCE_SELECT_AREA, area);
        edit.apply();
    }

    /**
     * 取出保存的地区
     *
     * @param context
     * @return
     */
    public static String getSelectArea(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SELECT_AREA, Context.MODE_PRIVATE);
        // Returns "*" when no area was ever chosen.
        return sp.getString(PREFERENCE_SELECT_AREA, "*");
    }

    //云端用户账号处理
    public static void storeAccount(Context context, Account account) {
        Gson gson = new Gson();
        // The account name is also kept in the static YouRenSdkUtil.ACCOUNT for in-memory use.
        YouRenSdkUtil.ACCOUNT = account.getAccount();
        String robotString = gson.toJson(account);
        //加密
        try {
            // If encryption throws, the exception is only printed and robotString keeps its value
            // from the line before, which is then stored.
            robotString = DES3edeHelper.getDes(robotString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_USER_ACCOUNT, robotString);
        editor.apply();
    }

    /**
     * 取出账号密码
     * @param context
     * @return
     */
    public static Account getAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Context.MODE_PRIVATE);
        Account account1 = new Account();
        account1.setAccount("");
        account1.setPassWord("");
        String robotString = new Gson().toJson(account1);
        // The default is the plain JSON of a blank account, used when nothing has been stored.
        String cacheData=sp.getString(PREFERENCE_USER_ACCOUNT, robotString);
        //解密
        String deCrptString=robotString;
        // The format is chosen by a text test: stored text containing "account" is treated as
        // plain JSON, anything else as ciphertext to decrypt.
        if (!cacheData.contains("account")) {
            // Text carrying this marker string is not decrypted; the blank account built above is
            // returned.
            if (cacheData.contains("加密失败")) {
                return account1;
            }
            String SIGN_KEY=YouRenSdkUtil.SIGNKEY;
            // Decryption uses a helper built from the bytes of YouRenSdkUtil.SIGNKEY, whereas
            // storeAccount encrypts through the static getDes call.
            DES3edeHelper helper=new DES3edeHelper(SIGN_KEY.getBytes());
            deCrptString=helper.decrypt(cacheData);
        }else{
            deCrptString=cacheData;
        }

        // When decrypt returns exactly this marker string the caller gets a fresh blank account
        // instead of a parse of the marker.
        if (deCrptString.equals("解密失败")) {
            account1 = new Account();
            account1.setPassWord("");
            account1.setAccount("");
        } else {
            // Any other result is parsed by Gson as Account JSON.
            account1 = new Gson().fromJson(deCrptString, Account.class);
        }

        return account1;
    }

    //保存云摄像头密码
    public static void storeCameraPassword(Context context, String cameraPassword) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Context.MODE_PRIVATE).edit();
        editor.putString(CAMERA_PASSWORD, cameraPassword);
        editor.apply();
    }

    /**
     * 取出云摄像头密码
     * @param context
     * @return
     */
    public static String getCameraPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Context.MODE_PRIVATE);
        // Empty string when no camera password was saved or after cleanAccount cleared the file.
        return sp.getString(CAMERA_PASSWORD, "");
    }




    
    //云端用户信息处理
    public static User getUserInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_USER_INFO, Context.MODE_PRIVATE);
        User user = new User();
        user.setNickName("");
        user.setFaceImg("");
        String userString = new Gson().toJson(user);
        // With no entry stored, the JSON of a User with empty nickname and face image is parsed,
        // so callers get an object rather than null.
        String userInfo=sp.getString(PREFERENCE_USER_INFO, userString);
        return new Gson().fromJson(userInfo,User.class);
    }

    public static String getUserId(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_USER_INFO, Context.MODE_PRIVATE);
        // Reads the id stored by storeUserInfo; empty until user info has been saved once.
        return  sp.getString(PREFERENCE_USER_ID,"");
    }

    /**
     * Same lookup as getUserInfo but returns the raw JSON text without parsing it.
     */
    public static String getUserString(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_USER_INFO, Context.MODE_PRIVATE);
        User user = new User();
        user.setNickName("");
        user.setFaceImg("");
        String userString = new Gson().toJson(user);
        return sp.getString(PREFERENCE_USER_INFO, userString);
    }

    public static void storeUserInfo(Context context, User userInfo){
        String userInfoString = new Gson().toJson(userInfo);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_USER_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_USER_INFO, userInfoString);
        // The id is stored under its own key in the same file and the same edit, so getUserId
        // stays in step with the JSON.
        editor.putString(PREFERENCE_USER_ID, userInfo.getUserId());
        editor.apply();
    }

    /**
     * 清除保存的用户数据
     * @param context
     */
    public static void cleanAccount(Context context){
        // Clears every key in the account file, the account JSON and CAMERA_PASSWORD alike.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    public static void storeRobotMsg(Context context, RobotMsg robotMsg) {
        String robotInfo = JSON.toJSONString(robotMsg);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_ROBOTMSG, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_ROBOTMSG, robotInfo);
        editor.apply();
        // As in storeRobotInfo, the in-memory write comes first, so the refresh and the RxBus post
        // see the stored message.
        YRPushManager.getInstance().refreshRobotMsg();
        RxBus.get().post(robotMsg);
    }

    /**
     * 获取机器人的信息
     *
     * @param context
     * @return
     */
    public static RobotMsg getRobotMsg(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_ROBOTMSG, Context.MODE_PRIVATE);
        RobotMsg robotMsg = new RobotMsg();
        robotMsg.setAppKey("");
        robotMsg.setDeviceId("");
        // The default is Gson JSON of a RobotMsg with empty app key and device id; it is parsed
        // with fastjson.
        String robotString = new Gson().toJson(robotMsg);
        String robotInfo=sp.getString(PREFERENCE_ROBOTMSG, robotString);
        return JSON.parseObject(robotInfo, RobotMsg.class);
    }

    /**
     * 取出Session信息
     *
     * @param context
     * @return Session
     */
    public static Session getSession(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SESSION, Context.MODE_PRIVATE);
        // With no session stored the empty string goes to Gson, which returns null for empty
        // input, so callers must check for null.
        String sessionString = sp.getString("my_session", "");
        return new Gson().fromJson(sessionString, Session.class);
    }

    /**
     * 保存Session信息
     *
     * @param context
     * @param session
     */
    public static void storeSession(Context context, Session session) {
        String sessionString = new Gson().toJson(session);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_SESSION, Context.MODE_PRIVATE).edit();
        editor.putString("my_session", sessionString);
        // The cookie is copied into the separate session id file only when the session, its system
        // part and the cookie are all non-null; otherwise the old id stays.
        if (session!=null&& session.getSystem()!=null&&session.getSystem().getCookie()!=null) {
            saveSessionId(context, session.getSystem().getCookie());
        }
        editor.apply();
    }

    public static void saveSessionId(Context context, String sessionId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_SessionId, Context.MODE_PRIVATE).edit();
        editor.putString("ble_sessionid", sessionId);
        editor.apply();
    }

    public static String getSessionId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SessionId, Context.MODE_PRIVATE);
        return sp.getString("ble_sessionid", "");
    }

    public static void storeLanguage(Context context, Language language) {
        String languageString = new Gson().toJson(language);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_USER_LANGUAGE, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_USER_LANGUAGE, languageString);
        editor.apply();
    }

    /**
     * 获取选择的语言
     *
     * @param context
     * @return
     */
    public static Language getLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_USER_LANGUAGE, Context.MODE_PRIVATE);
        Language language = new Language();
        language.setLanguageCode("meiyoushezhi");
        String languageString = new Gson().toJson(language);
        // With no language stored, the parse returns a Language carrying a fixed placeholder code,
        // which callers can compare against to detect that none was chosen.
        return new Gson().fromJson(sp.getString(PREFERENCE_USER_LANGUAGE, languageString), Language.class);
    }

    public static void storeWeeks(Context context, Week weeks) {
        String week = new Gson().toJson(weeks);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_WEEK, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_WEEK, week);
        editor.apply();
    }

    /**
     * 获取保存的星期信息
     *
     * @param context
     * @return
     */
    public static Week getWeeks(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_WEEK, Context.MODE_PRIVATE);
        Week week = new Week();
        week.setMonday("");
        week.setTuesday("");
        week.setWednesday("");
        week.setThursday("");
        week.setFriday("");
        week.setSaturday("");
        week.setSunday("");
        String weekString = new Gson().toJson(week);
        // Default is a Week with all seven days set to empty strings, so no day field is left
        // null.
        return new Gson().fromJson(sp.getString(PREFERENCE_WEEK, weekString), Week.class);
    }

    /**
     * 保存当前选中的语言
     *
     * @param language
     */
    public static void saveCurrentLanguage(String language) {
        SharedPreferences.Editor editor =
                BaoLeApplication.getInstance().getSharedPreferences(PREFERENCE_LANGUAGE_INDEX, Context.MODE_PRIVATE).edit();
        editor.putString("currentLanguage", language);
        editor.apply();
    }

    /**
     * 获取当前选中的语言
     *
     * @return
     */
    public static String getCurrentLanguage() {
        SharedPreferences sp = BaoLeApplication.getInstance().getSharedPreferences(PREFERENCE_LANGUAGE_INDEX, Context.MODE_PRIVATE);
        // Returns "es" when no language has been saved.
        return sp.getString("currentLanguage", "es");
    }

    /**
     * 保存是否登录
     *
     * @param context
     * @param mIsLogin
     */
    public static void saveIsLogin(Context context, boolean mIsLogin) {
        // The context argument is not used; if the application instance is null nothing is stored
        // and the static flag is left unchanged.
        Context context1 = BaoLeApplication.getInstance();
        if (context1 != null) {
            SharedPreferences.Editor editor = context1.getSharedPreferences(PREFERENCE_IS_LOGIN, Context.MODE_PRIVATE).edit();
            editor.putBoolean(PREFERENCE_IS_LOGIN, mIsLogin);
            editor.apply();
            // Also mirrors the flag into BaoLeApplication.mIsLogin so in-memory checks match what
            // was stored.
            BaoLeApplication.mIsLogin = mIsLogin;
        }
    }

    /**
     * 取出是否登录
     *
     * @param context
     * @return
     */
    public static boolean getIsLogin(Context context) {
        // Reads through the caller's context; returns false until saveIsLogin has stored a value.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN, Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_LOGIN, false);
    }

    /**
     * 保存是否登录Java用
     * @param context
     * @param mIsLogin
     */
    public static void saveIsLoginJava(Context context,boolean mIsLogin){
        // Independent of PREFERENCE_IS_LOGIN: the two flags live in different files and are set
        // separately.
        SharedPreferences.Editor editor=context.getSharedPreferences(PREFERENCE_IS_LOGIN_JAVA,Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCE_IS_LOGIN_JAVA,mIsLogin);
        editor.apply();
    }


    /**
     * 取出是否登录java用
     * @param context
     * @return
     */
    public static boolean getIsLoginJava(Context context){
        SharedPreferences sp=context.getSharedPreferences(PREFERENCE_IS_LOGIN_JAVA,Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_LOGIN_JAVA,false);
    }

    /**
     * 是否销毁主页
     * @param context
     * @param isDestroyMain
     */
    public static void saveIsDestroyMain(Context context,boolean isDestroyMain){
        // Flag stored in a file of its own; getIsDestroyMain returns false until it is set.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_IS_DESTROY_MAIN, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCE_IS_DESTROY_MAIN, isDestroyMain);
        editor.apply();
    }

    public static boolean getIsDestroyMain(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_DESTROY_MAIN, Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_DESTROY_MAIN,false);
    }

    /**
     * 保存IMEI
     */
    public static void saveImei(Context context, String imei){
        // Stored in the session file under a key of its own; storeSession only writes
        // "my_session", so the IMEI survives session updates.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_SESSION, Context.MODE_PRIVATE).edit();
        editor.putString("ble_imei", imei);
        editor.apply();
    }

    public static String getImei(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SESSION, Context.MODE_PRIVATE);
        // When no IMEI was saved, a fixed string literal is returned instead of an empty value.
        return sp.getString("ble_imei", "9DDDF85AFF0A87974");
    }

    /**
     * 保存默认的机器人设备id
     */
    public static void saveDefaultRobotDeviceId(Context context, String deviceId){
        // Separate from the current device id: this file keeps the default robot, the other the
        // device in use.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_DEFAULT_ROBOT_DEVICEID, Context.MODE_PRIVATE).edit();
        editor.putString("ble_default_robot_deviceId", deviceId);
        editor.apply();
    }

    /**
     * 取出默认的机器人设备id
     */
    public static String getDefaultRobotDeviceId(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_DEFAULT_ROBOT_DEVICEID, Context.MODE_PRIVATE);
        return sp.getString("ble_default_robot_deviceId", "");
    }

    /**
     * 保存别处是否登录的消息
     */
    public static void saveIsLoginInOther(Context context, boolean isLoginInOther){
        // Stored under the literal key "login_in_other", read back by getIsLoginInOther with false
        // as default.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_IS_LOGIN_IN_OTHER, Context.MODE_PRIVATE).edit();
        editor.putBoolean("login_in_other", isLoginInOther);
        editor.apply();
    }

    /**
     * 取出别处是否登录的消息
     */
    public static boolean getIsLoginInOther(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN_IN_OTHER, Context.MODE_PRIVATE);
        return sp.getBoolean("login_in_other", false);
    }
    /**
     * 取出是否显示故障界面
     *
     * @return FaultNotificationInfo
     */
    public static FaultNotificationInfo getRobotFaultNotification(Context context,String deviceId) {
        SharedPreferences sp = context.getSharedPreferences(ROBOT_FAULT_NOTIFICATION, Context.MODE_PRIVATE);
        // Keyed by device id; with nothing stored the empty default makes Gson return null, so
        // callers get null rather than an empty object.
        return new Gson().fromJson(sp.getString(deviceId, ""), FaultNotificationInfo.class);
    }

    /**
     * 保存是否显示界面
     *
     * @param faultNotificationInfo
     */
    public static void setRobotFaultNotification(Context context,FaultNotificationInfo faultNotificationInfo, String deviceId) {
        String fault = new Gson().toJson(faultNotificationInfo);
        SharedPreferences.Editor editor = context.getSharedPreferences(ROBOT_FAULT_NOTIFICATION, Context.MODE_PRIVATE).edit();
        // One JSON entry per device id, so saving for one robot leaves other robots' entries
        // untouched.
        editor.putString(deviceId, fault);
        editor.apply();
    }

    /**
     * 获取跟新后的预约时间
     * @param context
     * @param deviceId
     * @return
     */
    public static AppointmentTime getAppointmentTime(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences(ROBOT_APPOINTMENT_TIME, Context.MODE_PRIVATE);
        // Like the fault notification, a device with no saved appointment yields null from the
        // empty default.
        AppointmentTime appointmentTime = new Gson().fromJson(sp.getString(deviceId, ""), AppointmentTime.class);
        return appointmentTime;
    }

    /**
     * 保存跟新后的预约时间
     *
     * @param context
     * @param appointmentTime
     * @param deviceId
     */
    public static void setAppointmentTime(Context context, AppointmentTime appointmentTime, String deviceId) {
        String jsonAppomentTime = new Gson().toJson(appointmentTime);
        SharedPreferences.Editor editor = context.getSharedPreferences(ROBOT_APPOINTMENT_TIME, Context.MODE_PRIVATE).edit();
        editor.putString(deviceId, jsonAppomentTime);
        editor.apply();
    }

    //保存机器人内网ip和端口号
    public static void storeDeviceInfo(Context context,String ip,String port, String deviceId){
        // Only ip and port are set before storing; the per-device JSON replaces any earlier entry
        // for that id.
        DeviceInfo deviceInfo=new DeviceInfo();
        deviceInfo.setDeviceIp(ip);
        deviceInfo.setDevicePort(port);

        String deviceInfoString=new Gson().toJson(deviceInfo);
        YRLog.e("保存机器内网IP和端口号",deviceInfoString);
        SharedPreferences.Editor editor=context.getSharedPreferences(ROBOT_DEVICE_INFO,Context.MODE_PRIVATE).edit();
        editor.putString(deviceId,deviceInfoString);
        editor.apply();
    }

    /**
     * 取出机器内网IP和端口号
     * @param context
     * @param deviceId
     * @return
     */
    public static DeviceInfo getDeviceInfo(Context context,String deviceId){
        SharedPreferences sp=context.getSharedPreferences(ROBOT_DEVICE_INFO,Context.MODE_PRIVATE);
        DeviceInfo deviceInfo=new DeviceInfo();
        deviceInfo.setDeviceIp("");
        deviceInfo.setDevicePort("");
        String deviceInfoString=new Gson().toJson(deviceInfo);
        // The blank ip/port JSON built above is the default, so an unknown device gives a
        // DeviceInfo with empty strings, not null.
        deviceInfoString=sp.getString(deviceId,deviceInfoString);
        YRLog.e("取出机器内网IP和端口号",deviceInfoString);
        return new Gson().fromJson(deviceInfoString,DeviceInfo.class);

    }

    //保存机器软件升级信息
    public static void setFirmwareUpdate(Context context,String deviceId,String firmwareUpdate){
        SharedPreferences.Editor editor=context.getSharedPreferences(ROBOT_FIRMWARE_UPDATE,Context.MODE_PRIVATE).edit();
        // Stored as a raw string keyed by device id, with no JSON conversion on either side.
        editor.putString(deviceId,firmwareUpdate);
        editor.apply();
    }

    //取出机器软件更新信息
    public static String getFirmwareUpdate(Context context,String deviceId){
        SharedPreferences sp=context.getSharedPreferences(ROBOT_FIRMWARE_UPDATE,Context.MODE_PRIVATE);
        // Empty string when the device has no stored update info.
        return sp.getString(deviceId,"");
    }

    /**
     * Caches for getLg and getSl; once non-empty they are returned without reading the session
     * again, so setting them back to null or empty forces a reload.
     */
    public static String lg;
    public static String sl;
    /**
     * 从Session中取出lg，没有时为"0"
     * @return
     */
    public static String getLg(){
        // Example: with lg null and a stored session whose soft part has lg "2", lg becomes "2";
        // with no session stored it becomes "0", and that "0" is kept for later calls too.
        if (TextUtils.isEmpty(lg)) {
            Session mSession = YouRenPreferences.getSession(BaoLeApplication.getInstance());
            if (mSession != null && mSession.getSoft().getLg() != null) {
                lg = mSession.getSoft().getLg();
            } else {
                lg = "0";
            }
        }
        return lg;
    }

    /**
     * 从Session中取出sl，没有时为"0"
     * @return
     */
    public static String getSl(){
        // Same lazy caching as getLg, applied to the sl value of the session's soft part.
        if (TextUtils.isEmpty(sl)) {
            Session mSession = YouRenPreferences.getSession(BaoLeApplication.getInstance());
            if (mSession != null && mSession.getSoft().getSl() != null) {
                sl = mSession.getSoft().getSl();
            } else {
                sl = "0";
            }
        }
        return sl;
    }

    public static void setWeek(String week){
        // Plain string in the WEEK file, separate from the Week object stored by storeWeeks.
        SharedPreferences.Editor editor=BaoLeApplication.getInstance().getSharedPreferences(WEEK,Context.MODE_PRIVATE).edit();
        editor.putString("week",week);
        editor.apply();
    }

    public static String getWeek(){
        SharedPreferences sp=BaoLeApplication.getInstance().getSharedPreferences(WEEK,Context.MODE_PRIVATE);
        return sp.getString("week","");
    }

    //保存固件名称
    public static void saveFirmwareName(String firmwareName){
        // FIRMWARE_NAME is a file name here; this file also holds the model name and the
        // serialized FirmUpdate under their own keys.
        SharedPreferences.Editor editor=BaoLeApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,Context.MODE_PRIVATE).edit();
        editor.putString("firmwarename",firmwareName);
        editor.apply();
    }

    public static String getFirmwareName(){
        SharedPreferences sp=BaoLeApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,Context.MODE_PRIVATE);
        // Returns "*" when no firmware name was saved; getModelName uses the same default.
        return sp.getString("firmwarename","*");
    }

    public static void saveModelName(String modelName){
        SharedPreferences.Editor editor=BaoLeApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,Context.MODE_PRIVATE).edit();
        editor.putString("modelname",modelName);
        editor.apply();
    }

    public static String getModelName(){
        SharedPreferences sp=BaoLeApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,Context.MODE_PRIVATE);
        return sp.getString("modelname","*");
    }

    public static void saveFimUpdate(FirmUpdate firmUpdate){
        String firmwareUpdate = new Gson().toJson(firmUpdate);
        // Stored in the FIRMWARE_NAME file beside firmware and model names, under
        // "firmwareUpdate".
        SharedPreferences.Editor editor=BaoLeApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,Context.MODE_PRIVATE).edit();
        editor.putString("firmwareUpdate",firmwareUpdate);
        editor.apply();
    }

    public static FirmUpdate getFimUpdate(){
        SharedPreferences sp=BaoLeApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,Context.MODE_PRIVATE);
        FirmUpdate firmUpdate=new FirmUpdate();
        // With nothing stored, the JSON of a new FirmUpdate is the default, so the result is never
        // null and its ip is logged.
        String firmwareUpdate=new Gson().toJson(firmUpdate);
        firmwareUpdate=sp.getString("firmwareUpdate",firmwareUpdate);
        firmUpdate=new Gson().fromJson(firmwareUpdate,FirmUpdate.class);
        YRLog.e("取出保存的扫地机ip",firmUpdate.getIp());
        return firmUpdate;
    }

    //是否正在升级
    public static void saveIsInUpdate(Context c,boolean isInUpdate){
        SharedPreferences.Editor editor=c.getSharedPreferences(PREFERENCE_IS_IN_UPDATE,Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCE_IS_IN_UPDATE,isInUpdate);
        editor.apply();
    }

    public static boolean getIsLogInUpdate(Context c){
        SharedPreferences sp=c.getSharedPreferences(PREFERENCE_IS_IN_UPDATE,Context.MODE_PRIVATE);
        // The flag is read twice, once for the log line and once for the return; both come from
        // the same preference.
        YRLog.e("取出是否在正在更新页面IsLogInUpdate=",""+sp.getBoolean(PREFERENCE_IS_IN_UPDATE,false));
        return sp.getBoolean(PREFERENCE_IS_IN_UPDATE,false);
    }


    /**
     * 保存语言数据（单词）
     *
     * @param version
     * @param values
     */
    public static void putLanguageData(String version,Map<String,String> values){
        String key=PREFERENCE_LANGUAGE+version;
        // All entries go into one JSONObject wrapped in a one-element array; for version "3" and
        // map {a: "x"} the stored value is [{"a":"x"}].
        JSONArray array=new JSONArray();
        Iterator<Map.Entry<String,String>> iterator=values.entrySet().iterator();
        Map.Entry<String,String> entry=null;
        JSONObject object=new JSONObject();
        while(iterator.hasNext()){// 遍历
            entry=iterator.next();
            try {
                // A JSONException on one entry is swallowed and that entry is skipped, while the
                // rest are still stored.
                object.put(entry.getKey(),entry.getValue());
            } catch (JSONException e) {
            }
        }
        array.put(object);
        SharedPreferences.Editor editor = BaoLeApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString(key, array.toString());
        // commit writes synchronously, unlike the apply calls elsewhere, so the word data is on
        // disk before this method returns.
        editor.commit();
    }
    /**
     * 获取语言数据（单词）
     *
     * @param version
     * @return
     */
    public static Map<String,String> getLanguageData(String version){
        String key=PREFERENCE_LANGUAGE+version;
        Map<String,String> map = new HashMap<>();
        // Reads the "config" file written by putLanguageData; a missing key gives an empty string.
        String strValue = BaoLeApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
        JSONArray array;
        try {
            // An empty or malformed value makes this throw; the exception is swallowed, so the
            // caller gets an empty map, or the entries read before the failure.
            array = new JSONArray(strValue);
            for(int i=0;i<array.length();i++){
                JSONObject jsonObject=array.getJSONObject(i);
                //遍历jsonObject数据，添加到Map对象
                JSONArray names=jsonObject.names();
                if(names!=null){
                    for(int j=0;j<names.length();j++){
                        String name=names.getString(j);
                        // getString converts non-string JSON values to text, so every map value is
                        // a String.
                        String value=jsonObject.getString(name);
                        map.put(name,value);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }



}
