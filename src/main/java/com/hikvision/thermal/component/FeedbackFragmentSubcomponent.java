package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.FeedbackFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one FeedbackFragment; the nested builder creates it per fragment
 * instance.
 */
public interface FeedbackFragmentSubcomponent extends b_2<FeedbackFragment> {

    interface Builder extends b_2.a<FeedbackFragment> {
    }

}
