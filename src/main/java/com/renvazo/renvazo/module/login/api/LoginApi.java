package com.renvazo.renvazo.module.login.api;

import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.bean.Agreement;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.ErrorCode;
import com.renvazo.renvazo.module.login.bean.ErrorInfo;
import com.renvazo.renvazo.module.login.bean.Feed;
import com.renvazo.renvazo.module.login.bean.Material;
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.login.bean.Version;
import com.renvazo.renvazo.server.HttpMethodsClient;
import com.renvazo.renvazo.utils.YouRenSdkUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account, profile, language pack, help, feedback, fault and consumable requests to the cloud. Each
 * call posts its parameters (a TreeMap through getDefaultRequestBody) and ends in the callback:
 * onSuccess when the reply's result is "0", onError otherwise with the reply's result as code and
 * its msg, or with code 2 when the request itself failed.
 */
public class LoginApi {

    private static Api api;
    private static HttpMethodsClient client;

    private static Api api() {
        if (api == null) {
            client = HttpMethodsClient.getInstance();
            api = client.retrofit.create(Api.class);
        }
        return api;
    }

    private static RequestBody body(TreeMap<String, String> map) {
        api();
        return client.getDefaultRequestBody(map);
    }

    /**
     * Pairs of name and value; a null value is left out.
     */
    private static TreeMap<String, String> params(String... namesAndValues) {
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                map.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return map;
    }

    private static TreeMap<String, String> pageParams(String page, String size) {
        return params("cuPage", page, "pageSize", size);
    }

    /**
     * Subscribes on a new thread, delivers on the main thread, and hands the reply itself to the
     * callback.
     */
    private static <T> void call(Observable<ResultCall<T>> observable, final YRResultCallback<T> callback) {
        observable.compose(client.<ResultCall<T>>applySchedulers())
                .subscribe(new Consumer<ResultCall<T>>() {
                    @Override
                    public void accept(ResultCall<T> result) throws Exception {
                        if (result.isResultOk()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(new YRErrorCode(errorCode(result.getResult()), result.getMsg()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
                        callback.onError(new YRErrorCode(2, msg));
                    }
                });
    }

    /**
     * The cloud's result code (e.g. 506 wrong password, 508 language pack up to date), or 1 when
     * it is not a number.
     */
    private static int errorCode(String result) {
        try {
            return Integer.parseInt(result);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Opens a session. Sends the current language and the version of its stored pack, so the
     * reply's languageResult tells whether a newer pack is there.
     */
    public static void initSoft(YRResultCallback<Session> callback) {
        String languageCode = YouRenPreferences.getCurrentLanguage();
        String languageVer = YouRenPreferences.getLanguageData(languageCode).get("languageVer");
        call(api().initSoft(body(params("languageCode", languageCode, "languageVer", languageVer))), callback);
    }

    public static void login(String account, String passWord, String accountType, YRResultCallback<AllData> callback) {
        call(api().login(body(params("account", account, "passWord", passWord, "accountType", accountType))), callback);
    }

    public static void getUserInfo(YRResultCallback<User> callback) {
        call(api().getUserInfo(body(params())), callback);
    }

    public static void logout(YRResultCallback callback) {
        call(api().logout(body(params())), callback);
    }

    public static void getCompanyLanguagePacketContent(String languageCode, String languageVer, YRResultCallback<Map<String, String>> callback) {
        call(api().getCompanyLanguagePacketContent(body(params("languageCode", languageCode, "languageVer", languageVer))), callback);
    }

    /**
     * type "1" register, "2" recover the password, "3" change the mail address.
     */
    public static void sendMail(String email, String type, YRResultCallback<ResultCall> callback) {
        call(api().sendMail(body(params("email", email, "type", type))), callback);
    }

    public static void registerMail(String email, String passWord, String code, YRResultCallback<ResultCall> callback) {
        call(api().registerMail(body(params("email", email, "passWord", passWord, "code", code))), callback);
    }

    public static void checkMail(String email, String type, String code, YRResultCallback<Version> callback) {
        call(api().checkMail(body(params("email", email, "type", type, "code", code))), callback);
    }

    public static void findPwdByMail(String email, String code, String passWord, YRResultCallback<ResultCall> callback) {
        call(api().findPwdByMail(body(params("email", email, "code", code, "passWord", passWord))), callback);
    }

    public static void resetLoginPwd(String passWord, YRResultCallback<ResultCall> callback) {
        call(api().resetLoginPwd(body(params("passWord", passWord))), callback);
    }

    public static void changeLoginPwd(String oldPassWord, String passWord, YRResultCallback<ResultCall> callback) {
        call(api().changeLoginPwd(body(params("oldPassWord", oldPassWord, "passWord", passWord))), callback);
    }

    public static void changeMail(String oldEmail, String code, String email, YRResultCallback callback) {
        call(api().changeMail(body(params("oldEmail", oldEmail, "code", code, "email", email))), callback);
    }

    public static void sendSMS(String phone, String type, String sendType, YRResultCallback<ResultCall> callback) {
        call(api().sendSMS(body(params("phone", phone, "type", type, "sendType", sendType))), callback);
    }

    public static void checkSMS(String phone, String code, String type, String sendType, YRResultCallback callback) {
        call(api().checkSMS(body(params("phone", phone, "code", code, "type", type, "sendType", sendType))), callback);
    }

    public static void changePhone(String oldPhone, String oldCode, String phone, String code, YRResultCallback callback) {
        call(api().changePhone(body(params("oldPhone", oldPhone, "oldCode", oldCode, "phone", phone, "code", code))), callback);
    }

    public static void editUserNickName(String nickName, YRResultCallback callback) {
        call(api().editUserNickName(body(params("nickName", nickName))), callback);
    }

    /**
     * Posts the file as multipart form data, beside the same signed fields as every request. The
     * reply gives its fileId and url.
     */
    public static void uploadFile(File file, YRResultCallback<AllData> callback) {
        FormBody form = (FormBody) body(params());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < form.size(); i++) {
            builder.addFormDataPart(form.name(i), form.value(i));
        }
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        call(api().uploadFile(builder.build()), callback);
    }

    public static void setUserFaceImg(String fileId, YRResultCallback callback) {
        call(api().setUserFaceImg(body(params("fileId", fileId))), callback);
    }

    public static void delAccount(YRResultCallback callback) {
        call(api().delAccount(body(params())), callback);
    }

    public static void changeSelectLanguage(String languageCode, YRResultCallback<Version> callback) {
        call(api().changeSelectLanguage(body(params("languageCode", languageCode))), callback);
    }

    public static void checkNewVersionLogo(YRResultCallback<Version> callback) {
        call(api().checkNewVersionLogo(body(params("appVersion", YouRenSdkUtil.VERSION_NAME))), callback);
    }

    public static void getLastAgreement(YRResultCallback<Agreement> callback) {
        call(api().getLastAgreement(body(params())), callback);
    }

    /**
     * isOpen "1" turns fault notices on, "0" off.
     */
    public static void isOpenPushMsg(String isOpen, YRResultCallback callback) {
        call(api().isOpenPushMsg(body(params("isOpen", isOpen))), callback);
    }

    public static void getRobotErrorsList(String page, String size, String deviceId, YRResultCallback<List<ErrorCode>> callback) {
        TreeMap<String, String> map = pageParams(page, size);
        map.put("deviceId", deviceId);
        call(api().getRobotErrorsList(body(map)), callback);
    }

    public static void getRobotErrorInfoById(String errorRecodeId, YRResultCallback<ErrorInfo> callback) {
        call(api().getRobotErrorInfoById(body(params("errorRecodeId", errorRecodeId))), callback);
    }

    public static void delRobotErrorById(String errorRecodeId, YRResultCallback callback) {
        call(api().delRobotErrorById(body(params("errorRecodeId", errorRecodeId))), callback);
    }

    public static void delAllRobotError(String deviceId, YRResultCallback callback) {
        call(api().delAllRobotError(body(params("deviceId", deviceId))), callback);
    }

    public static void resetRobotUnReadErrorsNum(String deviceId, YRResultCallback callback) {
        call(api().resetRobotUnReadErrorsNum(body(params("deviceId", deviceId))), callback);
    }

    public static void getRobotHelpList(String page, String size, YRResultCallback<List<RobotHelp>> callback) {
        call(api().getRobotHelpList(body(pageParams(page, size))), callback);
    }

    public static void getRobotHelpInfo(String robotId, YRResultCallback<RobotHelp> callback) {
        call(api().getRobotHelpInfo(body(params("robotId", robotId))), callback);
    }

    public static void questionsList(String page, String size, YRResultCallback<List<RobotHelp>> callback) {
        call(api().questionsList(body(pageParams(page, size))), callback);
    }

    public static void userIdeasList(String page, String size, YRResultCallback<List<Feed>> callback) {
        call(api().userIdeasList(body(pageParams(page, size))), callback);
    }

    /**
     * fileIds: ids of uploaded pictures, separated by commas.
     */
    public static void sumbitIdea(String title, String content, String fileIds, YRResultCallback<ResultCall> callback) {
        call(api().sumbitIdea(body(params("iTitle", title, "iContent", content, "fileIds", fileIds))), callback);
    }

    public static void uploadLog(String errorLog, YRResultCallback<AllData> callback) {
        call(api().uploadLog(body(params("errorLog", errorLog))), callback);
    }

    public static void getMaterialTimeList(String deviceId, String deviceType, YRResultCallback<List<Material>> callback) {
        call(api().getMaterialTimeList(body(params("deviceId", deviceId, "deviceType", deviceType))), callback);
    }

    public static void resetMaterialUsedTime(String deviceId, String deviceType, String materialId, YRResultCallback callback) {
        call(api().resetMaterialUsedTime(body(params("deviceId", deviceId, "deviceType", deviceType, "materialId", materialId))), callback);
    }

    /**
     * Paths are relative to the base URL of HttpMethodsClient's retrofit.
     */
    public interface Api {
        @POST("common/initSoft.do")
        Observable<ResultCall<Session>> initSoft(@Body RequestBody body);

        @POST("user/login.do")
        Observable<ResultCall<AllData>> login(@Body RequestBody body);

        @POST("user/getUserInfo.do")
        Observable<ResultCall<User>> getUserInfo(@Body RequestBody body);

        @POST("user/logout.do")
        Observable<ResultCall<Object>> logout(@Body RequestBody body);

        @POST("common/getCompanyLanguagePacketContent.do")
        Observable<ResultCall<Map<String, String>>> getCompanyLanguagePacketContent(@Body RequestBody body);

        @POST("user/sendMail.do")
        Observable<ResultCall<ResultCall>> sendMail(@Body RequestBody body);

        @POST("user/registerMail.do")
        Observable<ResultCall<ResultCall>> registerMail(@Body RequestBody body);

        @POST("user/checkMail.do")
        Observable<ResultCall<Version>> checkMail(@Body RequestBody body);

        @POST("user/findPwdByMail.do")
        Observable<ResultCall<ResultCall>> findPwdByMail(@Body RequestBody body);

        @POST("user/resetLoginPwd.do")
        Observable<ResultCall<ResultCall>> resetLoginPwd(@Body RequestBody body);

        @POST("user/changeLoginPwd.do")
        Observable<ResultCall<ResultCall>> changeLoginPwd(@Body RequestBody body);

        @POST("user/changeMail.do")
        Observable<ResultCall<Object>> changeMail(@Body RequestBody body);

        @POST("user/sendSMS.do")
        Observable<ResultCall<ResultCall>> sendSMS(@Body RequestBody body);

        @POST("user/checkSMS.do")
        Observable<ResultCall<Object>> checkSMS(@Body RequestBody body);

        @POST("user/changePhone.do")
        Observable<ResultCall<Object>> changePhone(@Body RequestBody body);

        @POST("user/editUserNickName.do")
        Observable<ResultCall<Object>> editUserNickName(@Body RequestBody body);

        @POST("common/uploadFile.do")
        Observable<ResultCall<AllData>> uploadFile(@Body RequestBody body);

        @POST("user/setUserFaceImg.do")
        Observable<ResultCall<Object>> setUserFaceImg(@Body RequestBody body);

        @POST("user/delAccount.do")
        Observable<ResultCall<Object>> delAccount(@Body RequestBody body);

        @POST("user/changeSelectLanguage.do")
        Observable<ResultCall<Version>> changeSelectLanguage(@Body RequestBody body);

        @POST("common/checkNewVersionLogo.do")
        Observable<ResultCall<Version>> checkNewVersionLogo(@Body RequestBody body);

        @POST("common/getLastAgreement.do")
        Observable<ResultCall<Agreement>> getLastAgreement(@Body RequestBody body);

        @POST("user/isOpenPushMsg.do")
        Observable<ResultCall<Object>> isOpenPushMsg(@Body RequestBody body);

        @POST("robot/getRobotErrorsList.do")
        Observable<ResultCall<List<ErrorCode>>> getRobotErrorsList(@Body RequestBody body);

        @POST("robot/getRobotErrorInfoById.do")
        Observable<ResultCall<ErrorInfo>> getRobotErrorInfoById(@Body RequestBody body);

        @POST("robot/delRobotErrorById.do")
        Observable<ResultCall<Object>> delRobotErrorById(@Body RequestBody body);

        @POST("robot/delAllRobotError.do")
        Observable<ResultCall<Object>> delAllRobotError(@Body RequestBody body);

        @POST("robot/resetRobotUnReadErrorsNum.do")
        Observable<ResultCall<Object>> resetRobotUnReadErrorsNum(@Body RequestBody body);

        @POST("help/getRobotHelpList.do")
        Observable<ResultCall<List<RobotHelp>>> getRobotHelpList(@Body RequestBody body);

        @POST("help/getRobotHelpInfo.do")
        Observable<ResultCall<RobotHelp>> getRobotHelpInfo(@Body RequestBody body);

        @POST("help/questionsList.do")
        Observable<ResultCall<List<RobotHelp>>> questionsList(@Body RequestBody body);

        @POST("user/userIdeasList.do")
        Observable<ResultCall<List<Feed>>> userIdeasList(@Body RequestBody body);

        @POST("user/sumbitIdea.do")
        Observable<ResultCall<ResultCall>> sumbitIdea(@Body RequestBody body);

        @POST("common/uploadLog.do")
        Observable<ResultCall<AllData>> uploadLog(@Body RequestBody body);

        @POST("robot/getMaterialTimeList.do")
        Observable<ResultCall<List<Material>>> getMaterialTimeList(@Body RequestBody body);

        @POST("robot/resetMaterialUsedTime.do")
        Observable<ResultCall<Object>> resetMaterialUsedTime(@Body RequestBody body);
    }
}
