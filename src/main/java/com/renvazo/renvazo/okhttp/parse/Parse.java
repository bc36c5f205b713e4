/*
 * Contract for turning an OkHttp Response into a value of type T.
 */
package com.renvazo.renvazo.okhttp.parse;

import com.squareup.okhttp.Response;

/**
 * Description：Json解析类接口
 */
public interface Parse<T> {

    T parse(Response response);


}
