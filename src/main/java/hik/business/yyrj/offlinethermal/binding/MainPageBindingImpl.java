/*
 * Binds the main page layout, which has no data expressions. It locates thirty-five views, hands
 * them to MainPageBinding and keeps only the dirty-flag bookkeeping that ViewDataBinding expects.
 * Construction maps slots 0 to 34, tags the root with this binding and calls invalidateAll, which
 * requests a first executeBindings that only clears the flags. The view model can be set through
 * setVariable or setViewModel, but it is only stored. So it never causes a rebind, and no view
 * here reads from it.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import hik.business.yyrj.offlinethermal.BindingVariables;
import hik.business.yyrj.offlinethermal.ViewIds;
import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public class MainPageBindingImpl extends MainPageBinding {

  /**
   * No included layouts, so no slot holds a nested binding.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slots 1 to 34 are found
   * this way.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.frameContainer, 1);
    sViewsWithIds.put(ViewIds.timeText, 2);
    sViewsWithIds.put(ViewIds.titleText, 3);
    sViewsWithIds.put(ViewIds.countText, 4);
    sViewsWithIds.put(ViewIds.viewPager, 5);
    sViewsWithIds.put(ViewIds.footerLayout, 6);
    sViewsWithIds.put(ViewIds.refreshIcon, 7);
    sViewsWithIds.put(ViewIds.logoIcon, 8);
    sViewsWithIds.put(ViewIds.statusText, 9);
    sViewsWithIds.put(ViewIds.dateText, 10);
    sViewsWithIds.put(ViewIds.emptyText, 11);
    sViewsWithIds.put(ViewIds.panelLayout, 12);
    sViewsWithIds.put(ViewIds.menuIcon, 13);
    sViewsWithIds.put(ViewIds.headerLayout, 14);
    sViewsWithIds.put(ViewIds.rightButtons, 15);
    sViewsWithIds.put(ViewIds.alarmIcon, 16);
    sViewsWithIds.put(ViewIds.labelFifth, 17);
    sViewsWithIds.put(ViewIds.leftButtons, 18);
    sViewsWithIds.put(ViewIds.settingsIcon, 19);
    sViewsWithIds.put(ViewIds.labelSixth, 20);
    sViewsWithIds.put(ViewIds.listLayout, 21);
    sViewsWithIds.put(ViewIds.labelFourth, 22);
    sViewsWithIds.put(ViewIds.bottomDivider, 23);
    sViewsWithIds.put(ViewIds.sideDivider, 24);
    sViewsWithIds.put(ViewIds.topDivider, 25);
    sViewsWithIds.put(ViewIds.deviceList, 26);
    sViewsWithIds.put(ViewIds.labelFirst, 27);
    sViewsWithIds.put(ViewIds.sensorList, 28);
    sViewsWithIds.put(ViewIds.labelSecond, 29);
    sViewsWithIds.put(ViewIds.middleDivider, 30);
    sViewsWithIds.put(ViewIds.tempText, 31);
    sViewsWithIds.put(ViewIds.labelThird, 32);
    sViewsWithIds.put(ViewIds.llPdfContainer, 33);
    sViewsWithIds.put(ViewIds.rlPdfCover, 34);
  }
  
  /**
   * -1L sets every bit, so hasPendingBindings is true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public MainPageBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 35 covers slots 0 to 34; slot 0 is the root toolbarLayout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 2L is the only value set here; any nonzero value reads as pending.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object component, int fieldId) {
    // localFieldCount is 0, so no observable is ever registered and there is nothing to react to.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted; other ids return false, and a value that is not an
    // OfflineViewModel throws ClassCastException from the cast.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((OfflineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(OfflineViewModel ViewModel) {
    // Stores the reference only: no dirty bit is set and no rebind is requested, since
    // executeBindings binds nothing from it.
    this.viewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass; after construction they go from 2 to 0 and
      // hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }

  private MainPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast fixes which slot fills which field, and a view of another type at that slot throws
    // ClassCastException here; for instance panelTitle gets slot 3 from ViewIds.titleText and
    // toolbarLayout gets the root at slot 0.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[10]
        , (TextView) bindings[31]
        , (ConstraintLayout) bindings[14]
        , (ImageView) bindings[8]
        , (ImageView) bindings[13]
        , (ImageView) bindings[16]
        , (ImageView) bindings[19]
        , (View) bindings[25]
        , (View) bindings[30]
        , (View) bindings[23]
        , (View) bindings[24]
        , (ConstraintLayout) bindings[12]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[21]
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[26]
        , (RecyclerView) bindings[28]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (ImageView) bindings[7]
        , (ConstraintLayout) bindings[6]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[15]
        , (TextView) bindings[4]
        , (FrameLayout) bindings[1]
        , (TextView) bindings[27]
        , (TextView) bindings[29]
        , (TextView) bindings[32]
        , (TextView) bindings[22]
        , (TextView) bindings[17]
        , (TextView) bindings[20]
        , (ViewPager2) bindings[5]
        , (LinearLayout) bindings[33]
        , (RelativeLayout) bindings[34]
        );
    // Clears the root view's own tag before setRootTag stores this binding on it.
    this.toolbarLayout.setTag(null);
    setRootTag(root);
    // Queues the first pass with the flags at 2.
    invalidateAll();
  }

}
