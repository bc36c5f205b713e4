/*
 * Listens for system locale changes and applies a matching app language. The device's primary
 * locale gives a language code, and codes outside a fixed supported list fall back to "es". If
 * stored language data for that code has no "languageVer" entry, the packet is fetched through
 * LoginApi and the language is switched only after a non-null response; otherwise it is switched
 * at once.
 */
package com.renvazo.renvazo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.AppLanguageUtils;
import com.renvazo.renvazo.utils.YRLog;

import java.util.Locale;
import java.util.Map;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent intent) {
        YRLog.d("robin"," LanguageReceiver onReceive");
        // Only the locale-changed action is handled; any other broadcast does nothing.
        if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
            String languageCode;
            Locale currentLocale;
            // From Android N the first entry of the locale list is the primary locale; older
            // releases only expose the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = mContext.getResources().getConfiguration().getLocales().get(0);
            } else {
                currentLocale = mContext.getResources().getConfiguration().locale;
            }
            // 获取当前系统语言
            languageCode = currentLocale.getLanguage();
            String systemlanguageCode = currentLocale.getLanguage();
            YRLog.e("系统语言languageCode555=",systemlanguageCode);
            String temp = systemlanguageCode;
            // Keeps only the text before the first dash, so a code like "pt-BR" is reduced to "pt"
            // for the support check.
            if (temp.contains("-")){
                String[] arr = temp.split("-");
                temp = arr[0];
            }
            // 不支持的语言使用西班牙语
            if (!("en,de,it,fr,es,pt".contains(temp))){
                languageCode = "es";
            }
            YRLog.e("监听到系统语言变化languageCode555=",languageCode);
            Map<String, String> map = YouRenPreferences.getLanguageData(languageCode);
            // A missing map or an empty version means no usable cached packet exists for this
            // code.
            if (map == null || TextUtils.isEmpty(map.get("languageVer"))) {
                // The anonymous callback needs an effectively final copy of the code.
                String finalLanguageCode = languageCode;
                LoginApi.getCompanyLanguagePacketContent(languageCode, "", new YRResultCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(ResultCall<Map<String, String>> info) {
                        if (info.getData() != null) {
                            LanguageParserTool.getInstance().setLanguageDate(finalLanguageCode, info.getData());
                            AppLanguageUtils.changeAppLanguage(mContext, finalLanguageCode);
                            YRLog.e("解析的语言大小", "" + info.getData().size());
                        }
                    }

                    // Errors are ignored, so the app language stays unchanged.
                    @Override
                    public void onError(YRErrorCode error) {

                    }
                });
            } else {
                AppLanguageUtils.changeAppLanguage(mContext, languageCode);
            }
        }
    }
}
