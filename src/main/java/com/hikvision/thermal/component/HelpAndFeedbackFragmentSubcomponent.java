package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.HelpAndFeedbackFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one HelpAndFeedbackFragment; the nested builder creates it for each
 * fragment instance.
 */
public interface HelpAndFeedbackFragmentSubcomponent extends b_2<HelpAndFeedbackFragment> {

    interface Builder extends b_2.a<HelpAndFeedbackFragment> {
    }
}
