package com.hikvision.thermal;

/**
 * Build settings of the app. isBaseline selects the baseline (international) product line; this
 * build is the baseline one, whose screens the code holds.
 */
public final class BuildConfig {
    public static final boolean isBaseline = true;

    private BuildConfig() {
    }
}
