package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.AboutFragment;

/**
 * Per-fragment injector type for AboutFragment.
 */
public interface AboutFragmentComponent extends f.a.b_2<AboutFragment> {
    /**
     * Creates AboutFragmentComponent instances, one per AboutFragment.
     */
    interface AboutFragmentComponentFactory extends f.a.b_2.a<AboutFragment> {}
}
