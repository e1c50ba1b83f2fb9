/*
 * Supplies a SadpDeviceStore by asking AppModule.provideBusinessCommon for it. Callers can build
 * an instance through create and call get, or call the static provideCommonService with a module
 * directly.
 */
package com.hikvision.thermal.component;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonServiceFactory implements Factory<SadpDeviceStore> {
    private final AppModule module;

    public CommonServiceFactory(AppModule module) {
        this.module = module;
    }

    public static CommonServiceFactory create(AppModule module) {
        return new CommonServiceFactory(module);
    }

    public static SadpDeviceStore provideCommonService(AppModule module) {
        // A null from the module makes checkNotNull throw NullPointerException with this message,
        // so consumers never receive null.
        return Preconditions.checkNotNull(module.provideBusinessCommon(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SadpDeviceStore get() {
        return provideCommonService(module);
    }
}
