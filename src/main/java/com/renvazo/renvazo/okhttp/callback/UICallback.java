/*
 * Callback with one method for an IOException failure and one for a typed result.
 */
package com.renvazo.renvazo.okhttp.callback;

import java.io.IOException;

public interface UICallback<T> {
    void faildResult(IOException e);

    void getResult(T value);
}
