package com.renvazo.renvazo.tool;

import com.renvazo.renvazo.LanguageConstant;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The language packs downloaded from the cloud (key to text, one pack per language code, kept in
 * YouRenPreferences). Texts are looked up in the pack of the current language, then in the pack of
 * the default language "es", which is the one downloaded when the cloud has no pack for the
 * current language.
 */
public class LanguageParserTool {

    private static final String DEFAULT_LANGUAGE = "es";

    private static LanguageParserTool instance;

    /**
     * Packs read from the preferences, by language code. They belong to the application instance
     * whose preferences they were read from.
     */
    private final Map<String, Map<String, String>> packs = new HashMap<>();
    private BaoLeApplication packsOwner;

    private LanguageParserTool() {
    }

    public static synchronized LanguageParserTool getInstance() {
        if (instance == null) {
            instance = new LanguageParserTool();
        }
        return instance;
    }

    /**
     * The text of key in the current language, or null when no stored pack has it.
     */
    public synchronized String getStringValue(String key) {
        String value = getPack(YouRenPreferences.getCurrentLanguage()).get(key);
        if (value == null) {
            value = getPack(DEFAULT_LANGUAGE).get(key);
        }
        return value;
    }

    /**
     * Stores the whole pack of one language, replacing the one stored before.
     */
    public synchronized void setLanguageDate(String lang, Map<String, String> data) {
        YouRenPreferences.putLanguageData(lang, data);
        checkOwner();
        packs.put(lang, new HashMap<>(data));
    }

    /**
     * The version of the stored pack of lang, or null when none is stored.
     */
    public synchronized String getLanguageVer(String lang) {
        return getPack(lang).get(LanguageConstant.LANGUAGEVER);
    }

    private void checkOwner() {
        if (packsOwner != BaoLeApplication.getInstance()) {
            packs.clear();
            packsOwner = BaoLeApplication.getInstance();
        }
    }

    private Map<String, String> getPack(String lang) {
        checkOwner();
        Map<String, String> pack = packs.get(lang);
        if (pack == null) {
            pack = YouRenPreferences.getLanguageData(lang);
            packs.put(lang, pack);
        }
        return pack;
    }
}
