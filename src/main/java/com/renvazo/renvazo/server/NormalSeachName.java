/*
 * Checks whether the phone's current Wi-Fi matches a target SSID and emits a single Boolean. The
 * lookup of the connected SSID runs on the computation scheduler and the answer is delivered on
 * the Android main thread.
 */
package com.renvazo.renvazo.server;

import android.content.Context;
import android.text.TextUtils;

import com.renvazo.renvazo.utils.EspWifiAdminSimple;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class NormalSeachName implements ISeachName {

    private static final String TAG = "NormalSeachName";
    private EspWifiAdminSimple simple;

    public NormalSeachName(Context context){
        simple = new EspWifiAdminSimple(context);
    }

    @Override
    public Flowable<Boolean> contrastName(String ssid) {
        // Wrapping the input in just and flatMap makes the SSID lookup happen at subscription time
        // on the subscribeOn thread, not when this method is called.
        return Flowable.just(ssid).flatMap(new Function<String, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(@NonNull String s) {
                //首先截取要连接的字符串和当前的字符串进行比较
                Flowable flowable = null;
                int index1 = s.indexOf("_");
                // index1 > 0 requires text before the first underscore. A target such as "_abc"
                // has index 0, so it falls through to the contains check.
                if (index1 > 0) {
                    String nameJ = s.substring(0, index1);
                    String ssidC = simple.getWifiConnectedSsid();
                    if (!TextUtils.isEmpty(ssidC)) {
                        int index2 = ssidC.indexOf("_");
                        if (index2 > 0) {
                            String nameC = ssidC.substring(0, index2);
                            YRLog.e(TAG, "==截取的要求连接的===" + nameJ);
                            YRLog.e(TAG, "==截取的当前的===" + nameC);
                            // Only the prefixes before the first underscore are compared. Example:
                            // target "Robot_A1" and connected "Robot_B2" both give "Robot", so the
                            // result is true.
                            if (nameJ.equals(nameC)) {
                                flowable = Flowable.just(true);
                            } else {
                                flowable = Flowable.just(false);
                            }
                        } else {
                            flowable = Flowable.just(false);
                        }
                    } else {
                        flowable = Flowable.just(false);
                    }
                } else {
                    String ssidC = simple.getWifiConnectedSsid();
                    // Without an underscore prefix, any connected SSID that contains the target
                    // matches. Example: target "Home" matches "MyHome5G". An empty connected SSID
                    // always gives false.
                    if (!TextUtils.isEmpty(ssidC) && ssidC.contains(s)) {
                        flowable = Flowable.just(true);
                    } else {
                        flowable = Flowable.just(false);
                    }
                }

                return flowable;
            }
        }).subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread());

    }
}
