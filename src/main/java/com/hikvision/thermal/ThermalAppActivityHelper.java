/*
 * Writes the given Dagger activity injector into ThermalApp's activityInjector field, replacing
 * any value already there.
 */
package com.hikvision.thermal;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class ThermalAppActivityHelper {
    public static void setActivityCallback(final ThermalApp thermalApp, final DispatchingAndroidInjector<Activity> activityInjector) {
        thermalApp.activityInjector = activityInjector;
    }
}
