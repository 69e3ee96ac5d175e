package com.dalmenia.betdroid_lib;

import android.app.Application;

import com.dalmenia.betdroid_lib.pos.SiteCoreData;

/**
 * The app's Application. Holds the SiteCore content that the content loader hands in; null until
 * it has.
 */
public class BetdroidApplication extends Application {

    private static BetdroidApplication instance;

    private SiteCoreData siteCoreData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BetdroidApplication instance() {
        return instance;
    }

    public SiteCoreData getSiteCoreData() {
        return siteCoreData;
    }

    public void setSiteCoreData(SiteCoreData siteCoreData) {
        this.siteCoreData = siteCoreData;
    }
}
