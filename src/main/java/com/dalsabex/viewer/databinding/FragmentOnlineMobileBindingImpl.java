/*
 * Builds the concrete binding for a screen layout that contains one included layout. A static
 * table gives each view with an id a slot index; the public constructor has mapBindings fill a
 * slot array in one tree walk, and the private constructor casts the slots into the base-class
 * fields, registers the include and requests a rebind. mDirtyFlags, guarded by synchronized(this),
 * records pending work. executeBindings clears it and only forwards to the included binding, since
 * this layout binds no variables of its own.
 */
package com.dalsabex.viewer.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dalsabex.viewer.BR;
import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ViewIds;
import com.makeramen.roundedimageview.RoundedImageView;

import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public class FragmentOnlineMobileBindingImpl extends FragmentOnlineMobileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 28 slots: index 0 is the root, 1 is the include, and 2 to 27 are views with ids. This must
    // equal the count passed to mapBindings below.
    sIncludes = new ViewDataBinding.IncludedLayouts(28);
    // Root slot 0 includes layout_fuse into slot 1, which the private constructor casts into
    // pWindow.
    sIncludes.setIncludes(0, new String[] {"layout_fuse"}, new int[] {1}, new int[] {LayoutIds.layout_fuse});
    // Maps view id to slot index; each index must equal the position the private constructor reads
    // for that field, e.g. tip_text goes to slot 26, which becomes tipText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.left_layout, 2);
    sViewsWithIds.put(ViewIds.overlay_frame, 3);
    sViewsWithIds.put(ViewIds.preview_icon_four, 4);
    sViewsWithIds.put(ViewIds.video_name, 5);
    sViewsWithIds.put(ViewIds.preview_icon_one, 6);
    sViewsWithIds.put(ViewIds.surface_view, 7);
    sViewsWithIds.put(ViewIds.window_displayer, 8);
    sViewsWithIds.put(ViewIds.toolbar_control_layout, 9);
    sViewsWithIds.put(ViewIds.image_view9, 10);
    sViewsWithIds.put(ViewIds.tv_online_mobile_stream_state, 11);
    sViewsWithIds.put(ViewIds.content_frame, 12);
    sViewsWithIds.put(ViewIds.tab_layout, 13);
    sViewsWithIds.put(ViewIds.icon_frame_two, 14);
    sViewsWithIds.put(ViewIds.icons_layout, 15);
    sViewsWithIds.put(ViewIds.control_icon_two, 16);
    sViewsWithIds.put(ViewIds.control_icon_one, 17);
    sViewsWithIds.put(ViewIds.control_icon_three, 18);
    sViewsWithIds.put(ViewIds.preview_icon_three, 19);
    sViewsWithIds.put(ViewIds.rv_online_mobile_menu, 20);
    sViewsWithIds.put(ViewIds.icon_frame_one, 21);
    sViewsWithIds.put(ViewIds.image_view8, 22);
    sViewsWithIds.put(ViewIds.preview_icon_two, 23);
    sViewsWithIds.put(ViewIds.extra_icon, 24);
    sViewsWithIds.put(ViewIds.text_view4, 25);
    sViewsWithIds.put(ViewIds.tip_text, 26);
    sViewsWithIds.put(com.dalsabex.viewer.R.id.animationImage, 27);
  }

  public FragmentOnlineMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree once and fills the 28-slot array that the private
    // constructor unpacks.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  /**
   * Casts by fixed slot, e.g. slot 17 becomes controlIconOne and slot 0, the root, becomes
   * layoutOnlineMobile; the 1 passed to super counts the include as the one observable field.
   */
  private FragmentOnlineMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[17]
        , (ImageView) bindings[18]
        , (ImageView) bindings[16]
        , (ImageView) bindings[10]
        , (FrameLayout) bindings[21]
        , (FrameLayout) bindings[14]
        , (LinearLayout) bindings[15]
        , (ImageView) bindings[4]
        , (ImageView) bindings[6]
        , (ImageView) bindings[19]
        , (PlaybackOverlayBinding) bindings[1]
        , (AugustusWindowDisplay) bindings[8]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[5]
        , (RelativeLayout) bindings[0]
        , (RoundedImageView) bindings[22]
        , (TextView) bindings[25]
        , (ImageView) bindings[23]
        , (RecyclerView) bindings[20]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[11]
        , (FrameLayout) bindings[12]
        , (SurfaceView) bindings[7]
        , (TabLayout) bindings[13]
        , (ImageView) bindings[24]
        , (FrameLayout) bindings[3]
        , (TextView) bindings[26]
        , (ImageView) bindings[27]
        );
    // Registers the include as a child of this binding so it is treated as part of this binding.
    this.setContainedBinding(pWindow);
    // Clears the root's tag once mapping is done; DataBinderMapperImpl has already used it to pick
    // this class.
    this.layoutOnlineMobile.setTag(null);
    // call setRootTag(root) before calling invalidateAll()
    this.setRootTag(root);
    // Requests a full rebind of this binding and the include; invalidateAll sets bit 1 before
    // pending bindings run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigns rather than ORs: the field initializer sets all ones after the superclass
    // constructor, and this call from the constructor narrows it to bit 1.
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // The include is invalidated too, so a full rebind reaches its views.
    pWindow.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (pWindow.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts and ignores every variable id, since nothing in this layout is bound to a variable.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner, so both bindings share one lifecycle.
    pWindow.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the include, the only tracked field; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLayout((PlaybackOverlayBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayout(PlaybackOverlayBinding layout, int fieldId) {
    // Only a whole-object change, BR._all, marks bit 0; a change to a single property of the
    // include returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing before binding the include keeps any change that arrives during executeBindingsOn
      // for the next pass instead of wiping it.
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(pWindow);
  }
  // bit 0: included layout changed, bit 1: full rebind requested
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
