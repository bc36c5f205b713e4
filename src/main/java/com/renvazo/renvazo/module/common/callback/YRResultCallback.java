package com.renvazo.renvazo.module.common.callback;

import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;

/**
 * The end of every cloud API call: onSuccess with the reply whose result is "0", onError otherwise.
 */
public interface YRResultCallback<T> {

    void onSuccess(ResultCall<T> result);

    void onError(YRErrorCode errorCode);
}
