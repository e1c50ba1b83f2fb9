package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.FeedbackEnglishFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one FeedbackEnglishFragment; the nested builder creates it for each
 * fragment instance.
 */
public interface FeedbackEnglishFragmentSubcomponent extends b_2<FeedbackEnglishFragment> {

    interface Builder extends b_2.a<FeedbackEnglishFragment> {
    }
}
