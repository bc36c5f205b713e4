package com.renvazo.renvazo.module.login.bean;

/**
 * A language the app can be shown in, by its code (e.g. "en").
 */
public class Language {

    private String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
