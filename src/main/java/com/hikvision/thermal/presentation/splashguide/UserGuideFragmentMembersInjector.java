/*
 * Copies the injected SadpDeviceStore into UserGuideFragment's settingConfig field; nothing is
 * checked, so a null is stored as given.
 */
package com.hikvision.thermal.presentation.splashguide;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

public final class UserGuideFragmentMembersInjector {
    public static void injectCommonService(UserGuideFragment fragment, SadpDeviceStore settingConfig) {
        // Direct field write; it has to happen before the fragment reads settingConfig.
        fragment.settingConfig = settingConfig;
    }
}
