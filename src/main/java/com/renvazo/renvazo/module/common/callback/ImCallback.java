package com.renvazo.renvazo.module.common.callback;

import com.renvazo.renvazo.module.common.bean.YRErrorCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The end of an IM request. getType() gives the type argument of the anonymous subclass, so that the
 * reply can be parsed into it.
 */
public abstract class ImCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(YRErrorCode errorCode);

    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
