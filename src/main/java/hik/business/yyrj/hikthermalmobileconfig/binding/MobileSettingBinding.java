/*
 * Declares the view fields and the view-model slot for the mobile settings screen. A concrete
 * subclass finds each view in the inflated layout and passes it to the constructor. It also
 * implements setViewModel, which stores the model and schedules a rebind. Callers keep the binding
 * as this type, read the public final views directly, and swap the ThermalMobileSettingViewModel
 * through setViewModel.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.ThermalMobileSettingViewModel;
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget.DecimalEditText;

/**
 * Every view field is final and assigned once in the constructor, so the same view objects stay in
 * place for the binding's whole life; only mViewModel changes.
 */
public abstract class MobileSettingBinding extends ViewDataBinding {
    @NonNull
    public final Switch switchEnable;
    @NonNull
    public final TextView labelUnit;
    @NonNull
    public final ImageButton buttonInfo;
    @NonNull
    public final FrameLayout containerUnit;
    @NonNull
    public final TextView textSerialNo;
    @NonNull
    public final FrameLayout containerSerialNo;
    @NonNull
    public final TextView textFirmwareVersion;
    @NonNull
    public final FrameLayout containerFirmwareVersion;
    @NonNull
    public final TextView textDeviceName;
    @NonNull
    public final TextView textUpgradeLabel;
    @NonNull
    public final LinearLayout layoutSettings;
    @NonNull
    public final Switch switchAlarm;
    @NonNull
    public final LinearLayoutCompat layoutAlarm;
    @NonNull
    public final TextView textAlarmLabel;
    @NonNull
    public final Switch switchScreening;
    @NonNull
    public final FrameLayout containerScreening;
    @NonNull
    public final DecimalEditText editThreshold;
    @NonNull
    public final FrameLayout containerUpgrade;
    @Bindable
    protected ThermalMobileSettingViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass can watch at once, handed on
     * to ViewDataBinding; the views arrive already located from root.
     */
    protected MobileSettingBinding(Object bindingComponent, View root, int localFieldCount, Switch switchEnable
            , TextView labelUnit, ImageButton buttonInfo, FrameLayout containerUnit, TextView textSerialNo
            , FrameLayout containerSerialNo, TextView textFirmwareVersion
            , FrameLayout containerFirmwareVersion, TextView textDeviceName
            , TextView textUpgradeLabel, LinearLayout layoutSettings, Switch switchAlarm
            , LinearLayoutCompat layoutAlarm, TextView textAlarmLabel, Switch switchScreening
            , FrameLayout containerScreening, DecimalEditText editThreshold, FrameLayout containerUpgrade
    ) {
        super(bindingComponent, root, localFieldCount);
        this.switchEnable = switchEnable;
        this.labelUnit = labelUnit;
        this.buttonInfo = buttonInfo;
        this.containerUnit = containerUnit;
        this.textSerialNo = textSerialNo;
        this.containerSerialNo = containerSerialNo;
        this.textFirmwareVersion = textFirmwareVersion;
        this.containerFirmwareVersion = containerFirmwareVersion;
        this.textDeviceName = textDeviceName;
        this.textUpgradeLabel = textUpgradeLabel;
        this.layoutSettings = layoutSettings;
        this.switchAlarm = switchAlarm;
        this.layoutAlarm = layoutAlarm;
        this.textAlarmLabel = textAlarmLabel;
        this.switchScreening = switchScreening;
        this.containerScreening = containerScreening;
        this.editThreshold = editThreshold;
        this.containerUpgrade = containerUpgrade;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; null is accepted, and
     * the next pass then gives the bound views false or null values.
     */
    public abstract void setViewModel(@Nullable ThermalMobileSettingViewModel viewModel);
}
