/*
 * Turns an OkHttp response body into a T with Gson. It targets a Class if one was given, otherwise
 * the TypeToken's type. The body is read once as a string, parsed, then written to the application
 * log file and logged. No signature check is made on it.
 */
package com.renvazo.renvazo.okhttp.parse;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

/**
 * Description：解析Json解析类
 */
public class GsonNoCheckParser<T> implements Parse<T> {
    private TypeToken typeToken;
    /**
     * Each constructor sets exactly one of mClass and typeToken; a null mClass sends parse down
     * the TypeToken branch.
     */
    private Class<T> mClass = null;

    public GsonNoCheckParser(TypeToken typeToken) {
        if (typeToken == null) {
            throw new IllegalArgumentException("Class can't be null");
        }
        this.typeToken = typeToken;
    }

    public GsonNoCheckParser(Class<T> cls) {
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
            // On this branch Gson's own exceptions reach the caller unwrapped.
            t = gson.fromJson(result, mClass);
        } else {
            try {
                t = gson.fromJson(result, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // A failure on the TypeToken branch is printed and rethrown as
                // JsonSyntaxException, so the caller gets an error instead of a null result.
                throw new JsonSyntaxException(e);
            }
        }
        BaoLeApplication.getInstance().writeLogFile(result);
        YRLog.e("接口返回数据校验后",result);
        return t;
    }
}
