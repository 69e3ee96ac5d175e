package com.dalmenia.betdroid_lib.brandconfig;

/**
 * The brand configuration. The app's config loader is outside this code: this holds what it is
 * given. playMarketConfig and its style guide stay null where the brand has none.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public PlayMarketConfig playMarketConfig;
    public FeaturesConfig featuresConfig = new FeaturesConfig();

    public static AppConfig instance() {
        return INSTANCE;
    }

    public static class PlayMarketConfig {
        public NewRateMyAppStyleGuideConfig newRateMyAppStyleGuideConfig;
    }

    public static class NewRateMyAppStyleGuideConfig {
        /** Colours as strings that android.graphics.Color.parseColor reads, such as "#FF0000". */
        public String rtaPositiveButtonColor;
        public String ratingFillColor;
        public boolean isRoundedCornersForButtons;
    }

    public static class FeaturesConfig {
        public boolean isEnableEpcotFeature;
    }
}
