package com.dalmenia.betdroid_lib;

/**
 * Ids of the layouts' binding variables, as the data-binding generator would write them.
 */
public class BR {
    public static final int _all = 0;
    public static final int isEpcotEnabled = 1;
    public static final int stringResources = 2;
}
