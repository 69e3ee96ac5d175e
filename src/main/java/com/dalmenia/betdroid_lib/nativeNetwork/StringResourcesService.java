package com.dalmenia.betdroid_lib.nativeNetwork;

import java.util.Map;

/**
 * Server-side string resources by key. Loading them is outside this code: this holds what it is
 * given.
 */
public class StringResourcesService {

    private final Map<String, String> strings;

    public StringResourcesService(Map<String, String> strings) {
        this.strings = strings;
    }

    public String getString(String key) {
        return strings.get(key);
    }
}
