/*
 * Maps the app's language codes to Locale values and pushes the chosen locale into the Android
 * resource configuration. getLocaleByLanguage is the shared step: it saves the code through
 * YouRenPreferences, then resolves the locale. changeAppLanguage applies that locale to the
 * existing Resources in place. attachBaseContext does the same only on API 24 and later, and
 * returns a new Context built from the updated configuration.
 */
package com.renvazo.renvazo.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.renvazo.renvazo.app.YouRenPreferences;

import java.util.Locale;

/**
 * @ClassName: AppLanguageUtils
 * @PackageName: com.renvazo.renvazo.utils
 * @Description: 应用语言工具类
 */
public class AppLanguageUtils {

    /**
     * Function: 设置App语言
     * param context 上下文
     * param language 语言标识
     */
    public static void changeAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = AppLanguageUtils.getLocaleByLanguage(context, language);
        // setLocale exists from API 17; older platforms get the public locale field assigned
        // directly instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Applies the change to this Resources object in place, reusing its current display
        // metrics.
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Function: 根据给定的语言设置获取语言（同时保存当前语言）
     */
    public static Locale getLocaleByLanguage(Context context, String language) {
        // The code is saved before the switch, so an unrecognised code is stored too, even though
        // it changes no locale.
        YouRenPreferences.saveCurrentLanguage(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        resources.getDisplayMetrics();
        // A null language throws NullPointerException here, as Java's switch on String needs a
        // value. Matching is case-sensitive: "zh-CN" matches but "zh-cn" falls to default.
        switch (language) {
            case "zh-CN":
                configuration.locale = Locale.CHINA;
                break;
            case "zh-TW":
                configuration.locale = Locale.TAIWAN;
                break;
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            // Some codes drop their region: "cs-cz" and "sv-se" become the language-only locales
            // "cs" and "sv".
            case "cs-cz":
                configuration.locale = new Locale("cs");
                break;
            case "es":
                configuration.locale = new Locale("es");
                break;
            case "de":
                configuration.locale = Locale.GERMAN;
                break;
            case "fr":
                configuration.locale = new Locale("fr");
                break;
            case "ja":
                configuration.locale = Locale.JAPAN;
                break;
            case "sv-se":
                configuration.locale = new Locale("sv");
                break;
            case "it":
                configuration.locale = new Locale("it");
                break;
            case "pt":
                configuration.locale = new Locale("pt");
                break;
            case "th":
                configuration.locale = new Locale("th");
                break;
            // An unknown code such as "ko" leaves configuration.locale untouched, so the current
            // locale is returned.
            default:
                break;
        }
        return configuration.locale;
    }


    /**
     * 应用内语言切换
     * param context
     * param language
     */
    public static Context attachBaseContext(Context context, String language) {
        // Below API 24 the context is returned as is, and this call neither resolves nor saves the
        // language.
        if (Build.VERSION.SDK_INT >= 24) {
            // api24语言变化
            return updateResources(context, language);
        }
        return context;
    }

    /**
     * Only reached through the SDK 24 check in attachBaseContext, which lets lint accept the API
     * 24 calls.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(context, language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // A one-entry LocaleList makes the chosen locale the only candidate for resource lookup;
        // for example, "zh-TW" gives a list holding only Locale.TAIWAN.
        configuration.setLocales(new LocaleList(locale));
        // Only the returned context carries the new configuration; the context passed in is not
        // switched over to it.
        return context.createConfigurationContext(configuration);
    }


}
