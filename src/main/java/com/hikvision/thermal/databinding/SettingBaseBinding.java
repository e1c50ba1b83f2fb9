/*
 * Abstract binding base for the settings screen layout. It stores thirty-one final view references
 * and a protected SettingViewModel slot, and leaves setViewModel to a concrete subclass. A
 * subclass finds each view in the inflated hierarchy and hands it to the constructor, which passes
 * the root and observable count to ViewDataBinding and then assigns every field. Nothing else
 * happens here, so any behaviour tied to these views lives in the subclass or in the code holding
 * the binding.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.setting.SettingViewModel;

public abstract class SettingBaseBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references.
     */
    public final Group group;
    public final ConstraintLayout constraintRow1;
    public final ConstraintLayout constraintRow2;
    public final ConstraintLayout constraintRow3;
    public final ConstraintLayout constraintRow4;
    public final ConstraintLayout constraintRow5;
    public final ConstraintLayout constraintRow6;
    public final Switch logSwith;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider6;
    public final FrameLayout frameContainer;
    public final ImageView imageArrow;
    public final ImageView imageIcon;
    public final ImageView imageView;
    public final LinearLayout linearContainer;
    public final LinearLayoutCompat linearRow1;
    public final LinearLayoutCompat linearRow2;
    public final LinearLayoutCompat linearRow3;
    public final LinearLayoutCompat linearRow4;
    public final LinearLayoutCompat linearRow5;
    public final RelativeLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;
    public final LinearLayoutCompat onlineService;
    public final LinearLayoutCompat support;
    public final LinearLayoutCompat help;

    /**
     * Filled only by a subclass's setViewModel; nothing in this class reads it.
     */
    protected SettingViewModel mViewModel;

    /**
     * The 31 view parameters run in their own order, from rootLayout first to help last, not in
     * field order. A subclass must pass its casts in exactly this sequence. A swapped pair of the
     * same type, such as two dividers or two ConstraintLayout rows, would compile but bind the
     * wrong views.
     */
    protected SettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rootLayout
            , ImageView imageView
            , View divider1
            , View divider2
            , View divider3
            , View divider4
            , View divider5
            , ConstraintLayout constraintRow1
            , ConstraintLayout constraintRow2
            , Group group
            , ConstraintLayout constraintRow3
            , LinearLayoutCompat linearRow1
            , LinearLayoutCompat linearRow2
            , LinearLayoutCompat linearRow3
            , LinearLayoutCompat linearRow4
            , LinearLayout linearContainer
            , Switch logSwith
            , View divider6
            , ImageView imageArrow
            , ConstraintLayout constraintRow4
            , ConstraintLayout constraintRow5
            , ConstraintLayout constraintRow6
            , LinearLayoutCompat linearRow5
            , FrameLayout frameContainer
            , TextView titleText
            , TextView valueText
            , ImageView imageIcon
            , TextView subtitleText
            , LinearLayoutCompat onlineService
            , LinearLayoutCompat support
            , LinearLayoutCompat help
        ) {
        // _localFieldCount sizes the table of observable registrations the subclass may use.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.constraintRow1 = constraintRow1;
        this.constraintRow2 = constraintRow2;
        this.group = group;
        this.constraintRow3 = constraintRow3;
        this.linearRow1 = linearRow1;
        this.linearRow2 = linearRow2;
        this.linearRow3 = linearRow3;
        this.linearRow4 = linearRow4;
        this.linearContainer = linearContainer;
        this.logSwith = logSwith;
        this.divider6 = divider6;
        this.imageArrow = imageArrow;
        this.constraintRow4 = constraintRow4;
        this.constraintRow5 = constraintRow5;
        this.constraintRow6 = constraintRow6;
        this.linearRow5 = linearRow5;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.valueText = valueText;
        this.imageIcon = imageIcon;
        this.subtitleText = subtitleText;
        this.onlineService = onlineService;
        this.support = support;
        this.help = help;
    }

    /**
     * Abstract, so each concrete binding decides how a new view model marks its bindings dirty and
     * requests a rebind.
     */
    public abstract void setViewModel(SettingViewModel viewModel);

}
