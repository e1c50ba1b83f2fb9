/*
 * Holds typed references to every view of the online thermal screen layout, plus the
 * OnlineViewModel bound to it. A data binding subclass looks up the views, passes them all into
 * the constructor once, and implements setViewModel to schedule a rebind. After construction the
 * view fields never change; only viewModel is replaced.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import hik.business.yyrj.offlinethermal.presentation.online.OnlineViewModel;
import hik.business.yyrj.offlinethermal.presentation.online.SecondMenuContainer;
import hik.business.yyrj.offlinethermal.widget.InteruptTouchEventRL;
import hik.business.yyrj.offlinethermal.widget.SonGoKuBoxContainer;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

/**
 * Abstract so that the dirty-flag tracking and executeBindings live in the implementation, while
 * callers depend only on the fields and setViewModel.
 */
public abstract class OnlineThermalLayoutBinding extends ViewDataBinding {
    public final ImageView fourthToolIcon;
    public final ImageView secondToolIcon;
    public final ImageView thirdToolIcon;
    public final ImageView fifthToolIcon;
    public final ImageView firstToolIcon;
    public final ImageView headerActionIcon;
    public final ImageView boxIcon;
    public final FrameLayout floatingFrame;
    public final FrameLayout titleFrame;
    public final ConstraintLayout toolBar;
    public final ImageView headerIcon;
    public final ImageView displayIcon;
    public final FrameLayout displayFrame;
    public final ImageView menuIcon;
    public final AugustusWindowDisplay windowDisplay;
    public final TextView titleText;
    public final InteruptTouchEventRL rootLayout;
    public final RoundedImageView thumbnailImage;
    public final TextView firstOptionText;
    public final ImageView cornerIcon;
    /**
     * Holds the result of ViewModelFactory.bind on the included view in binding slot 5. It is null
     * when that view is absent from the inflated layout.
     */
    public final ViewModelFactory includedLayout;
    public final SonGoKuBoxContainer boxContainer;
    public final TextView boxText;
    public final SecondMenuContainer secondMenuContainer;
    public final ImageView sideIcon;
    public final FrameLayout headerFrame;
    public final TextView secondOptionText;

    /**
     * Written only by the subclass's setViewModel and read when bindings execute; it may be null,
     * and the bindings then fall back to default values.
     */
    protected OnlineViewModel viewModel;

    /**
     * Parameters arrive in the same order as the field declarations, so a subclass must pass each
     * view cast to the matching type in exactly this order.
     */
    protected OnlineThermalLayoutBinding(
            Object bindingComponent,
            View root,
            int sourceId,
            ImageView fourthToolIcon,
            ImageView secondToolIcon,
            ImageView thirdToolIcon,
            ImageView fifthToolIcon,
            ImageView firstToolIcon,
            ImageView headerActionIcon,
            ImageView boxIcon,
            FrameLayout floatingFrame,
            FrameLayout titleFrame,
            ConstraintLayout toolBar,
            ImageView headerIcon,
            ImageView displayIcon,
            FrameLayout displayFrame,
            ImageView menuIcon,
            AugustusWindowDisplay windowDisplay,
            TextView titleText,
            InteruptTouchEventRL rootLayout,
            RoundedImageView thumbnailImage,
            TextView firstOptionText,
            ImageView cornerIcon,
            ViewModelFactory includedLayout,
            SonGoKuBoxContainer boxContainer,
            TextView boxText,
            SecondMenuContainer secondMenuContainer,
            ImageView sideIcon,
            FrameLayout headerFrame,
            TextView secondOptionText
    ) {
        // The third argument goes to ViewDataBinding as the number of observable slots to track;
        // the implementation passes 3, matching slots 0 to 2 that it registers.
        super(bindingComponent, root, sourceId);
        this.fourthToolIcon = fourthToolIcon;
        this.secondToolIcon = secondToolIcon;
        this.thirdToolIcon = thirdToolIcon;
        this.fifthToolIcon = fifthToolIcon;
        this.firstToolIcon = firstToolIcon;
        this.headerActionIcon = headerActionIcon;
        this.boxIcon = boxIcon;
        this.floatingFrame = floatingFrame;
        this.titleFrame = titleFrame;
        this.toolBar = toolBar;
        this.headerIcon = headerIcon;
        this.displayIcon = displayIcon;
        this.displayFrame = displayFrame;
        this.menuIcon = menuIcon;
        this.windowDisplay = windowDisplay;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.firstOptionText = firstOptionText;
        this.cornerIcon = cornerIcon;
        this.includedLayout = includedLayout;
        this.boxContainer = boxContainer;
        this.boxText = boxText;
        this.secondMenuContainer = secondMenuContainer;
        this.sideIcon = sideIcon;
        this.headerFrame = headerFrame;
        this.secondOptionText = secondOptionText;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; the views are not
     * updated synchronously inside this call.
     */
    public abstract void setViewModel(OnlineViewModel vm);
}
