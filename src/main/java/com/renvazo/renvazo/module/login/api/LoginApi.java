/*
 * Static wrappers around the cloud's POST endpoints. Each public method packs its arguments into
 * name/value pairs with body() and gets an Observable from the Retrofit proxy `api`. It passes
 * that Observable to call(), which adds the client's schedulers and hands it to deliver().
 * deliver() subscribes and turns each reply, or a failure, into onSuccess or onError on the
 * callback. The client and the proxy are built once when the class loads, and every request shares
 * them. Nothing here is cached between calls, so each method call starts a new request.
 */
package com.renvazo.renvazo.module.login.api;

import com.renvazo.renvazo.HttpResult;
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

    /**
     * Shared singleton. It builds the request bodies, supplies the scheduler transformer and owns
     * the Retrofit instance that the proxy below comes from.
     */
    private static final HttpMethodsClient client = HttpMethodsClient.getInstance();
    /**
     * Retrofit proxy for the Api interface, created once when the class initialises. Every
     * endpoint method in this class goes through it.
     */
    private static final Api api = client.retrofit.create(Api.class);

    /**
     * The signed form of the pairs of name and value.
     */
    public static RequestBody body(String... namesAndValues) {
        // A TreeMap iterates its keys in name order, whatever the order of the arguments. For
        // example, body("passWord", "x", "account", "a") yields account before passWord. Null keys
        // would throw NullPointerException; null values are kept.
        TreeMap<String, String> map = new TreeMap<>();
        // The condition i + 1 < length skips a trailing name that has no value. With three
        // arguments, i = 0 passes (1 < 3) and i = 2 fails (3 < 3), so the third argument is
        // ignored. No arguments gives an empty map.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // A name given twice keeps only its last value, because put replaces the earlier
            // entry.
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return client.getDefaultRequestBody(map);
    }

    /**
     * Subscribes on a new thread and delivers on the main thread.
     */
    public static <T> void call(Observable<ResultCall<T>> observable, YRResultCallback<T> callback) {
        // The type witness makes the transformer's type match ResultCall<T>. Nothing is sent until
        // deliver subscribes, because Retrofit's Observables start the request only on
        // subscription.
        deliver(observable.compose(client.<ResultCall<T>>applySchedulers()), callback);
    }

    /**
     * Hands the reply to the callback, on the thread the observable delivers on. A reply that is
     * not yet a ResultCall is copied into one.
     */
    public static <T> void deliver(Observable<? extends HttpResult<T>> observable, final YRResultCallback<T> callback) {
        // The first consumer gets the parsed reply and the second gets any error thrown while
        // sending, receiving or parsing, so the callback hears of the request either way.
        observable.subscribe(new Consumer<HttpResult<T>>() {
            @Override
            public void accept(HttpResult<T> reply) throws Exception {
                ResultCall<T> result;
                // Observables that come through call() already emit ResultCall, so they take the
                // cast branch. Any other HttpResult subtype passed straight to deliver is copied
                // instead.
                if (reply instanceof ResultCall) {
                    result = (ResultCall<T>) reply;
                } else {
                    // The four fields copied are result, msg, data and page, so the callback sees
                    // the same values as in the original reply.
                    result = new ResultCall<>();
                    result.setResult(reply.getResult());
                    result.setMsg(reply.getMsg());
                    result.setData(reply.getData());
                    result.setPage(reply.getPage());
                }
                // ResultCall.isResultOk alone decides between the success and error paths. The
                // data is not checked for null here.
                if (result.isResultOk()) {
                    callback.onSuccess(result);
                } else {
                    // The text result becomes a number through errorCode. For example, "506" gives
                    // 506, while "abc" or null gives 1. The reply's msg travels with it.
                    callback.onError(new YRErrorCode(errorCode(result.getResult()), result.getMsg()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // getMessage can be null; toString then gives at least the exception's class name,
                // so the callback always receives some text. Code 2 marks a failure of the request
                // itself rather than a reply from the cloud.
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
            // parseInt accepts an optional sign, so "-3" gives -3. Spaces, decimals, an empty
            // string and null all throw NumberFormatException and map to 1.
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
        // The current language is read first because it is the key for the stored pack data on the
        // next line.
        String languageCode = YouRenPreferences.getCurrentLanguage();
        String languageVer = YouRenPreferences.getLanguageData(languageCode).get("languageVer");
        // languageVer is whatever the stored map holds for that key and is sent as it stands, even
        // when null.
        call(api.initSoft(body("languageCode", languageCode, "languageVer", languageVer)), callback);
    }

    public static void login(String account, String passWord, String accountType, YRResultCallback<AllData> callback) {
        call(api.login(body("account", account, "passWord", passWord, "accountType", accountType)), callback);
    }

    public static void getUserInfo(YRResultCallback<User> callback) {
        call(api.getUserInfo(body()), callback);
    }

    /**
     * The callback is a raw type, so the reply's data reaches onSuccess with no compile-time type.
     */
    public static void logout(YRResultCallback callback) {
        call(api.logout(body()), callback);
    }

    public static void getCompanyLanguagePacketContent(String languageCode, String languageVer, YRResultCallback<Map<String, String>> callback) {
        call(api.getCompanyLanguagePacketContent(body("languageCode", languageCode, "languageVer", languageVer)), callback);
    }

    /**
     * type "1" register, "2" recover the password, "3" change the mail address.
     */
    public static void sendMail(String email, String type, YRResultCallback<ResultCall> callback) {
        call(api.sendMail(body("email", email, "type", type)), callback);
    }

    public static void registerMail(String email, String passWord, String code, YRResultCallback<ResultCall> callback) {
        call(api.registerMail(body("email", email, "passWord", passWord, "code", code)), callback);
    }

    public static void checkMail(String email, String type, String code, YRResultCallback<Version> callback) {
        call(api.checkMail(body("email", email, "type", type, "code", code)), callback);
    }

    public static void findPwdByMail(String email, String code, String passWord, YRResultCallback<ResultCall> callback) {
        call(api.findPwdByMail(body("email", email, "code", code, "passWord", passWord)), callback);
    }

    public static void resetLoginPwd(String passWord, YRResultCallback<ResultCall> callback) {
        call(api.resetLoginPwd(body("passWord", passWord)), callback);
    }

    public static void changeLoginPwd(String oldPassWord, String passWord, YRResultCallback<ResultCall> callback) {
        call(api.changeLoginPwd(body("oldPassWord", oldPassWord, "passWord", passWord)), callback);
    }

    public static void changeMail(String oldEmail, String code, String email, YRResultCallback callback) {
        call(api.changeMail(body("oldEmail", oldEmail, "code", code, "email", email)), callback);
    }

    public static void sendSMS(String phone, String type, String sendType, YRResultCallback<ResultCall> callback) {
        call(api.sendSMS(body("phone", phone, "type", type, "sendType", sendType)), callback);
    }

    public static void checkSMS(String phone, String code, String type, String sendType, YRResultCallback callback) {
        call(api.checkSMS(body("phone", phone, "code", code, "type", type, "sendType", sendType)), callback);
    }

    public static void changePhone(String oldPhone, String oldCode, String phone, String code, YRResultCallback callback) {
        call(api.changePhone(body("oldPhone", oldPhone, "oldCode", oldCode, "phone", phone, "code", code)), callback);
    }

    public static void editUserNickName(String nickName, YRResultCallback callback) {
        call(api.editUserNickName(body("nickName", nickName)), callback);
    }

    /**
     * Posts the file as multipart form data, beside the same signed fields as every request. The
     * reply gives its fileId and url.
     */
    public static void uploadFile(File file, YRResultCallback<AllData> callback) {
        // The cast holds only if getDefaultRequestBody returns a FormBody. Otherwise a
        // ClassCastException is thrown here, before any request is made.
        FormBody form = (FormBody) body();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The multipart body replaces the form body, so each of the form's fields is copied across
        // in order as a plain text part.
        for (int i = 0; i < form.size(); i++) {
            builder.addFormDataPart(form.name(i), form.value(i));
        }
        // The part is named "file" and carries the file's own name. OkHttp reads the file while
        // writing the request, not at this line, so a missing or unreadable file shows up as a
        // delivery error with code 2.
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        call(api.uploadFile(builder.build()), callback);
    }

    public static void setUserFaceImg(String fileId, YRResultCallback callback) {
        call(api.setUserFaceImg(body("fileId", fileId)), callback);
    }

    public static void delAccount(YRResultCallback callback) {
        call(api.delAccount(body()), callback);
    }

    public static void changeSelectLanguage(String languageCode, YRResultCallback<Version> callback) {
        call(api.changeSelectLanguage(body("languageCode", languageCode)), callback);
    }

    public static void checkNewVersionLogo(YRResultCallback<Version> callback) {
        // Sends the SDK's VERSION_NAME so that the cloud can compare it with the latest release.
        call(api.checkNewVersionLogo(body("appVersion", YouRenSdkUtil.VERSION_NAME)), callback);
    }

    public static void getLastAgreement(YRResultCallback<Agreement> callback) {
        call(api.getLastAgreement(body()), callback);
    }

    /**
     * isOpen "1" turns fault notices on, "0" off.
     */
    public static void isOpenPushMsg(String isOpen, YRResultCallback callback) {
        call(api.isOpenPushMsg(body("isOpen", isOpen)), callback);
    }

    /**
     * page and size are sent under the names cuPage and pageSize, as text. Nothing here checks
     * their range.
     */
    public static void getRobotErrorsList(String page, String size, String deviceId, YRResultCallback<List<ErrorCode>> callback) {
        call(api.getRobotErrorsList(body("cuPage", page, "pageSize", size, "deviceId", deviceId)), callback);
    }

    public static void getRobotErrorInfoById(String errorRecodeId, YRResultCallback<ErrorInfo> callback) {
        call(api.getRobotErrorInfoById(body("errorRecodeId", errorRecodeId)), callback);
    }

    public static void delRobotErrorById(String errorRecodeId, YRResultCallback callback) {
        call(api.delRobotErrorById(body("errorRecodeId", errorRecodeId)), callback);
    }

    public static void delAllRobotError(String deviceId, YRResultCallback callback) {
        call(api.delAllRobotError(body("deviceId", deviceId)), callback);
    }

    public static void resetRobotUnReadErrorsNum(String deviceId, YRResultCallback callback) {
        call(api.resetRobotUnReadErrorsNum(body("deviceId", deviceId)), callback);
    }

    public static void getRobotHelpList(String page, String size, YRResultCallback<List<RobotHelp>> callback) {
        // Passes a null keyWord. body() keeps it as a null value for getDefaultRequestBody to
        // handle.
        getRobotHelpList(page, size, null, callback);
    }

    /**
     * Only the robots whose name holds keyWord; a null or empty keyWord lists them all.
     */
    public static void getRobotHelpList(String page, String size, String keyWord, YRResultCallback<List<RobotHelp>> callback) {
        call(api.getRobotHelpList(body("cuPage", page, "pageSize", size, "keyWord", keyWord)), callback);
    }

    public static void getRobotHelpInfo(String robotId, YRResultCallback<RobotHelp> callback) {
        call(api.getRobotHelpInfo(body("robotId", robotId)), callback);
    }

    public static void questionsList(String page, String size, YRResultCallback<List<RobotHelp>> callback) {
        call(api.questionsList(body("cuPage", page, "pageSize", size)), callback);
    }

    public static void userIdeasList(String page, String size, YRResultCallback<List<Feed>> callback) {
        call(api.userIdeasList(body("cuPage", page, "pageSize", size)), callback);
    }

    /**
     * fileIds: ids of uploaded pictures, separated by commas.
     */
    public static void sumbitIdea(String title, String content, String fileIds, YRResultCallback<ResultCall> callback) {
        // The field names iTitle and iContent are the ones the endpoint expects, spelled as they
        // stand.
        call(api.sumbitIdea(body("iTitle", title, "iContent", content, "fileIds", fileIds)), callback);
    }

    /**
     * The whole log text goes as a single form field, with no size limit applied here.
     */
    public static void uploadLog(String errorLog, YRResultCallback<AllData> callback) {
        call(api.uploadLog(body("errorLog", errorLog)), callback);
    }

    public static void getMaterialTimeList(String deviceId, String deviceType, YRResultCallback<List<Material>> callback) {
        call(api.getMaterialTimeList(body("deviceId", deviceId, "deviceType", deviceType)), callback);
    }

    public static void resetMaterialUsedTime(String deviceId, String deviceType, String materialId, YRResultCallback callback) {
        call(api.resetMaterialUsedTime(body("deviceId", deviceId, "deviceType", deviceType, "materialId", materialId)), callback);
    }

    /**
     * Paths are relative to the base URL of HttpMethodsClient's retrofit.
     */
    public interface Api {
        /**
         * Each method posts the given RequestBody unchanged. The generic type of the Observable
         * tells the converter how to parse the reply's data.
         */
        @POST("common/initSoft.do")
        Observable<ResultCall<Session>> initSoft(@Body RequestBody body);

        @POST("user/login.do")
        Observable<ResultCall<AllData>> login(@Body RequestBody body);

        @POST("user/getUserInfo.do")
        Observable<ResultCall<User>> getUserInfo(@Body RequestBody body);

        /**
         * Endpoints typed Object have no data that callers read; only result and msg matter.
         */
        @POST("user/logout.do")
        Observable<ResultCall<Object>> logout(@Body RequestBody body);

        @POST("common/getCompanyLanguagePacketContent.do")
        Observable<ResultCall<Map<String, String>>> getCompanyLanguagePacketContent(@Body RequestBody body);

        /**
         * These replies nest a ResultCall inside the data, so callers receive
         * ResultCall<ResultCall>.
         */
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

        /**
         * Receives the multipart body built in uploadFile rather than a body from body().
         */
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
