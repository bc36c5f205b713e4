/*
 * Parses an OkHttp response body into a T with Gson, checking the body against a signature sent in
 * the response headers. When both yr-sssign and yr-nonceStr are present, the upper-case MD5 of
 * body plus nonce plus a fixed key must equal yr-sssign. If it does not, the body is replaced by a
 * JSON object with result "-1" and an app-supplied message, and that text is parsed instead. Parse
 * failures on the TypeToken branch are printed and leave the result null.
 */
package com.renvazo.renvazo.okhttp.parse;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.sign.SignUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

/**
 * Description：解析Json解析类
 */
public class GsonParser<T> implements Parse<T> {
    private TypeToken typeToken;
    private Class<T> mClass = null;

    public GsonParser(TypeToken typeToken) {
        if (typeToken == null) {
            throw new IllegalArgumentException("Class can't be null");
        }
        this.typeToken = typeToken;
    }

    public GsonParser(Class<T> cls) {
        if (cls == null) {
            throw new IllegalArgumentException("Class can't be null");
        }
        this.mClass = cls;
    }

    @Override
    public T parse(Response response) {
        Gson gson = new Gson();
        T t = null;
        String result = YouRenSdkUtil.getResult(response);

        if (mClass != null) {
            t = gson.fromJson(result, mClass);
        } else {
            try {
                t = gson.fromJson(result, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BaoLeApplication.getInstance().writeLogFile(result);

        String headerMD5 = response.header("yr-sssign");
        String headerNonceStr = response.header("yr-nonceStr");

        // If either header is missing, no check is made and the received body is used as is.
        if (headerMD5 != null && headerNonceStr != null) {
            String result2 = SignUtils.md5(result + headerNonceStr + YouRenSdkUtil.SIGNKEY).toUpperCase();
            if (!result2.equals(headerMD5)) {//验签失败后取出错文字提示
                // gson.toJson quotes and escapes the message, so the built text stays valid JSON
                // whatever the message holds.
                result = "{\n" +
                        "    \"msg\": " + gson.toJson(BaoLeApplication.getInstance().getCheckErrorMsg()) + ",\n" +
                        "    \"result\": \"-1\"\n" +
                        "}";
            }
        }

        // This second parse runs on the checked text and sets the value that is returned.
        if (mClass != null) {
            t = gson.fromJson(result, mClass);
        } else {
            try {
                t = gson.fromJson(result, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        YRLog.e("接口返回数据校验后", result);
        return t;
    }
}
