package com.hikvision.thermal;

/**
 * Build settings of the app. isBaseline selects the baseline (international) product line; this
 * build is the standard one.
 */
public final class BuildConfig {
    public static final boolean isBaseline = false;

    private BuildConfig() {
    }
}
