/*
 * Binds an alarm detail layout to an AlarmMessageViewModel, filling three text views from the
 * model's time and two observable strings. Each source has a dirty bit: 0x1 and 0x2 for the two
 * observables, 0x4 for a new view model and 0x8 for a full invalidation. Setters and observable
 * callbacks only set bits and request a rebind. executeBindings later reads and clears the bits
 * and updates only the views whose sources changed.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import hik.business.yyrj.offlinethermal.BindingVariables;
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageViewModel;
import hik.pm.widget.pageindicator.PageIndicatorsView;

public class AlarmMessageDetailFragmentBinding extends SecondaryAnalysisPagerBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with ids get fixed slots 4 to 8 in the bindings array. Slots 0 to 3 hold the root layout
   * and the three text views that receive bound text; 9 below is the size of that array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.icon, 4);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.pager, 5);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.page_indicators, 6);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.close_button, 7);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.next_button, 8);
  }
  // views
  private final LinearLayout contentLayout;

  private final TextView subtitleText;

  private final TextView descriptionText;

  // Dirty Flag Field id
  private long mDirtyFlags = -1L;
  public AlarmMessageDetailFragmentBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AlarmMessageDetailFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observable slots, matching the two registrations in executeBindings.
    // Slots go in the base constructor's parameter order, so slot 4 (R.id.icon) becomes prevButton
    // and slot 1 becomes titleText.
    super(bindingComponent, root, 2
        , (ImageView) bindings[4]
        , (TextView) bindings[1]
        , (ImageView) bindings[8]
        , (PageIndicatorsView) bindings[6]
        , (ImageView) bindings[7]
        , (ViewPager) bindings[5]
        );
    // Tags on the bound views are cleared once the views are located; setRootTag then ties this
    // binding to the root view.
    this.titleText.setTag(null);
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.subtitleText = (TextView) bindings[2];
    this.subtitleText.setTag(null);
    this.descriptionText = (TextView) bindings[3];
    this.descriptionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 alone suffices, because every mask tested in executeBindings (0xc, 0xd, 0xe) includes
      // it, so all three texts are re-read.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is recognised; any other id returns false and changes nothing. A
    // non-null object that is not an AlarmMessageViewModel fails the cast.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((AlarmMessageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(AlarmMessageViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 makes executeBindings re-read all three sources from the new model and re-register
      // both observable slots with the new model's fields.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the slot registered with viewModel.getTemperatureText() and id 1 the slot
    // registered with getRuleTemperatureText(); any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<java.lang.String> TitleObservable, int fieldId) {
    if (fieldId == BindingVariables._all || fieldId == BindingVariables.text) {
      synchronized(this) {
        // A change of the whole observable or of its text property marks it dirty; other property
        // ids are ignored.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule as the handler above, but it sets bit 0x2, which leads executeBindings to refresh
   * titleText from the rule-temperature text.
   */
  private boolean onSubtitleChanged(ObservableField<java.lang.String> SubtitleObservable, int fieldId) {
    if (fieldId == BindingVariables._all || fieldId == BindingVariables.text) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and zeroed under the lock, so a change arriving during this pass sets fresh
    // bits for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTemperatureText = null;
    java.lang.String viewModelRuleTemperatureText = null;
    java.lang.String viewModelTimeText = null;
    AlarmMessageViewModel viewModel = this.viewModel;
    ObservableField<java.lang.String> viewModelTemperatureText1 = null;
    ObservableField<java.lang.String> viewModelRuleTemperatureText1 = null;

    // Example: if only the rule-temperature observable changed, dirtyFlags is 0x2. 0x2 & 0xe is
    // nonzero, so that text is re-read and set on titleText. 0x2 & 0xd and 0x2 & 0xc are zero, so
    // subtitleText and descriptionText are left alone.
    if ((dirtyFlags & 0xfL) != 0) {
        // 0xc is a new model (0x4) or a full invalidation (0x8); time has no observable of its
        // own, so only those bits refresh it.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                // read viewModel.time
                viewModelTimeText = viewModel.getTime();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.temperatureText
                viewModelTemperatureText1 = viewModel.getTemperatureText();
            }
            // Registered even when the field is null, so slot 0 follows whatever the current model
            // supplies.
            updateRegistration(0, viewModelTemperatureText1);

            if (viewModelTemperatureText1 != null) {
                // read viewModel.temperatureText.get()
                viewModelTemperatureText = viewModelTemperatureText1.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.ruleTemperatureText
                viewModelRuleTemperatureText1 = viewModel.getRuleTemperatureText();
            }
            updateRegistration(1, viewModelRuleTemperatureText1);

            if (viewModelRuleTemperatureText1 != null) {
                // read viewModel.ruleTemperatureText.get()
                viewModelRuleTemperatureText = viewModelRuleTemperatureText1.get();
            }
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelRuleTemperatureText);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, viewModelTemperatureText);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.descriptionText, viewModelTimeText);
    }
  }
}
