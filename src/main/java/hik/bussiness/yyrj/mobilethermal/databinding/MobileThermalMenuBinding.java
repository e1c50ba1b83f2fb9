/*
 * Declares the abstract binding type for the mobile thermal menu layout. It holds final references
 * to the layout's views, set once by the protected constructor, plus the OnlineViewModel variable
 * that a subclass writes into those views. A subclass passes the ViewDataBinding arguments
 * (component, root, count of observed local fields) straight to the superclass and supplies each
 * view already cast. setViewModel is left abstract, so each subclass decides what a new model
 * changes.
 */
package hik.bussiness.yyrj.mobilethermal.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import hik.bussiness.yyrj.mobilethermal.presentation.online.MobileSecondMenuContainer;
import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineViewModel;
import hik.bussiness.yyrj.mobilethermal.widget.InteruptTouchEventRL;
import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public abstract class MobileThermalMenuBinding extends ViewDataBinding {
    // variables
    protected OnlineViewModel viewModel;
    // views
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final LinearLayout firstLinear;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final View firstView;
    public final ImageView seventhImage;
    public final AugustusWindowDisplay displayWindow;
    public final LinearLayout linearLayout;
    public final TextView titleText;
    public final InteruptTouchEventRL touchLayout;
    public final RoundedImageView roundedImage;
    public final TextView valueText;
    public final ImageView eighthImage;
    public final View secondView;
    public final MobileSonGoKuBoxContainer sonGoKuBox;
    public final View thirdView;
    public final TextView fourthText;
    public final MobileSecondMenuContainer secondMenu;
    public final SurfaceView surfaceView;
    public final TabLayout tabLayout;
    public final ImageView ninthImage;
    public final FrameLayout selectableFrame;
    public final TextView labelText;

    /**
     * localFieldCount sizes the superclass's table of observed fields and must cover every id the
     * subclass passes to updateRegistration, which is 3 in the shown subclass (ids 0 to 2). The
     * view arguments are stored without checks in the order declared.
     */
    protected MobileThermalMenuBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, FrameLayout firstFrame, FrameLayout secondFrame, LinearLayout firstLinear, ImageView fifthImage, ImageView sixthImage, View firstView, ImageView seventhImage, AugustusWindowDisplay displayWindow, LinearLayout linearLayout, TextView titleText, InteruptTouchEventRL touchLayout, RoundedImageView roundedImage, TextView valueText, ImageView eighthImage, View secondView, MobileSonGoKuBoxContainer sonGoKuBox, View thirdView, TextView fourthText, MobileSecondMenuContainer secondMenu, SurfaceView surfaceView, TabLayout tabLayout, ImageView ninthImage, FrameLayout selectableFrame, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.firstLinear = firstLinear;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.firstView = firstView;
        this.seventhImage = seventhImage;
        this.displayWindow = displayWindow;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.touchLayout = touchLayout;
        this.roundedImage = roundedImage;
        this.valueText = valueText;
        this.eighthImage = eighthImage;
        this.secondView = secondView;
        this.sonGoKuBox = sonGoKuBox;
        this.thirdView = thirdView;
        this.fourthText = fourthText;
        this.secondMenu = secondMenu;
        this.surfaceView = surfaceView;
        this.tabLayout = tabLayout;
        this.ninthImage = ninthImage;
        this.selectableFrame = selectableFrame;
        this.labelText = labelText;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; the same path is
     * reached through setVariable with the view-model binding id.
     */
    public abstract void setViewModel(OnlineViewModel ViewModel);
}
