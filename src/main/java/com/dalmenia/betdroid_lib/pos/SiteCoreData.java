package com.dalmenia.betdroid_lib.pos;

import java.util.Map;

/**
 * SiteCore content: localized strings by key. The content loader is outside this code: this holds
 * what it is given.
 */
public class SiteCoreData {

    private final Map<String, String> localizationStrings;

    public SiteCoreData(Map<String, String> localizationStrings) {
        this.localizationStrings = localizationStrings;
    }

    /**
     * Null where no string is held under the key.
     */
    public String getLocalizationStringsContent(String key) {
        return localizationStrings.get(key);
    }
}
