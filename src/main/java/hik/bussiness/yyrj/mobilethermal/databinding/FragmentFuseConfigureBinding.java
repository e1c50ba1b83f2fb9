/*
 * Concrete binding for the fuse configure layout. The public constructor calls mapBindings to
 * gather the root and 22 id-matched views into a 23-slot array. The private constructor then casts
 * each slot into the base-class fields, clears the root's tag and marks the binding dirty. There
 * are no binding expressions: executeBindings only clears dirtyFlags, and the view model is stored
 * but never applied to a view.
 */
package hik.bussiness.yyrj.mobilethermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.bussiness.yyrj.mobilethermal.BindingIds;
import hik.bussiness.yyrj.mobilethermal.ResIds;
import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineViewModel;

public class FragmentFuseConfigureBinding extends FragmentFuseConfigureBase {
  /**
   * There are no included layouts, so mapBindings receives null here.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot; slot 0 is kept for the root, so the mapped slots run from 1 to
   * 22.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(ResIds.VIEWFINDER_ILV, 1);
    VIEWS_WITH_IDS.put(ResIds.VIEWFINDER_PREVIEW_IV, 2);
    VIEWS_WITH_IDS.put(ResIds.FUSE_STATUS_TEXT, 3);
    VIEWS_WITH_IDS.put(ResIds.FUSE_LABEL_TEXT, 4);
    VIEWS_WITH_IDS.put(ResIds.WINDOW_DISPLAY_WD, 5);
    VIEWS_WITH_IDS.put(ResIds.VIDEO_TOP_BOTTOM_2_FL, 6);
    VIEWS_WITH_IDS.put(ResIds.VIDEO_TOP_BOTTOM_3_FL, 7);
    VIEWS_WITH_IDS.put(ResIds.VIDEO_TOP_BAR_FL, 8);
    VIEWS_WITH_IDS.put(ResIds.VIDEO_TOP_BOTTOM_RL, 9);
    VIEWS_WITH_IDS.put(ResIds.X_FUSE_CENTER_THERMAL_OPACITY_IV, 10);
    VIEWS_WITH_IDS.put(ResIds.VISUAL_SURFACE_RL, 11);
    VIEWS_WITH_IDS.put(ResIds.FUSE_BOTTOM_LAYOUT, 12);
    VIEWS_WITH_IDS.put(ResIds.IMAGE_VIEW, 13);
    VIEWS_WITH_IDS.put(ResIds.VIEWFINDER_WINDOW_DISPLAY, 14);
    VIEWS_WITH_IDS.put(ResIds.VIEWFINDER_WINDOW_DISPLAY2, 15);
    VIEWS_WITH_IDS.put(ResIds.FUSE_LEFT_FRAME, 16);
    VIEWS_WITH_IDS.put(ResIds.VIDEO_SIMILITUDE_SNAPSHOT_LOCAL_TV, 17);
    VIEWS_WITH_IDS.put(ResIds.ALBIM_RETRY_EXECUTE_BTN, 18);
    VIEWS_WITH_IDS.put(ResIds.FUSE_RIGHT_LAYOUT, 19);
    VIEWS_WITH_IDS.put(ResIds.X_FUSE_CENTER_THERMAL_STATUE_IV, 20);
    VIEWS_WITH_IDS.put(ResIds.X_FUSE_CENTER_THERMAL_LINE_CHART, 21);
    VIEWS_WITH_IDS.put(ResIds.VIEWFINDER_WINDOW_DISPLAY3, 22);
  }

  private final LinearLayout rootLayout;

  /**
   * Starts at -1, with every bit set. invalidateAll narrows it to 0x2, executeBindings resets it
   * to 0, and hasPendingBindings treats any non-zero value as pending.
   */
  private long dirtyFlags = -1;

  public FragmentFuseConfigureBinding(DataBindingComponent bindingComponent, View root) {
    // 23 is the 22 mapped views plus the root at slot 0; slot 22 would not fit in a smaller array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentFuseConfigureBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[18]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[8]
        , (hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay) bindings[6]
        , (hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.view.SurfaceView) bindings[5]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[22]
        , (hik.bussiness.yyrj.mobilethermal.widget.BaseDragZoomImageView) bindings[11]
        );
    // Slot 0 is the root LinearLayout; its tag is cleared, and setRootTag records this binding on
    // the root before the first rebind is requested.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit set here, so hasPendingBindings turns true, and requestRebind
      // schedules executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Example: variableId 11 (VIEW_MODEL_ID) casts the value to OnlineViewModel and returns true. A
   * value of another type throws ClassCastException, and any other id returns false with nothing
   * stored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BindingIds.VIEW_MODEL_ID == variableId) {
      setViewModel((OnlineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(OnlineViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  /**
   * No observable fields are registered (localFieldCount is 0), so a field change never triggers a
   * rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
