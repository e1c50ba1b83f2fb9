package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.FeedbackEnglishFacebookFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one FeedbackEnglishFacebookFragment; the nested builder creates it for
 * each fragment instance.
 */
public interface FeedbackEnglishFacebookFragmentSubcomponent
        extends b_2<FeedbackEnglishFacebookFragment> {

    interface Builder extends b_2.a<FeedbackEnglishFacebookFragment> {
    }
}
