/*
 * Finds the data-binding object for an inflated view of one of eight layouts. A static table turns
 * a layout resource id into a case number from 1 to 8. For a known id, getDataBinder checks the
 * root view's tag against the "layout/<name>_0" string for that case and builds the matching
 * binding class. An id not in the table returns null, so the runtime can try the mappers that
 * collectDependencies lists.
 */
package hik.common.yyrj.uicommon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.uicommon.databinding.AltButtonsBindingImpl;
import hik.common.yyrj.uicommon.databinding.BasicButtonsBindingImpl;
import hik.common.yyrj.uicommon.databinding.CardActionsBindingImpl;
import hik.common.yyrj.uicommon.databinding.GuidelineBindingImpl;
import hik.common.yyrj.uicommon.databinding.ItemPreviewBindingImpl;
import hik.common.yyrj.uicommon.databinding.SingleButtonBindingImpl;
import hik.common.yyrj.uicommon.databinding.TitleBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout id to its case number. SparseIntArray.get returns 0 for a missing key, so
     * getDataBinder treats only values above 0 as known. The capacity of 8 matches the eight
     * entries put below.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(8);

    static {
        layoutIdMap.put(LayoutIds.blendTipDialog, 1);
        layoutIdMap.put(LayoutIds.dialogCommon, 2);
        layoutIdMap.put(LayoutIds.dialogCommonTip, 3);
        layoutIdMap.put(LayoutIds.dialogTip, 4);
        layoutIdMap.put(LayoutIds.dialogTitleWithOneButton, 5);
        layoutIdMap.put(LayoutIds.dialogTop, 6);
        layoutIdMap.put(LayoutIds.requestPermissionLayout, 7);
        layoutIdMap.put(LayoutIds.toastSystemRightAlert, 8);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // There is a single dependency, the base adapters mapper, which is asked for layouts this
        // table does not hold.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, an id not put in the static block gives 0 here. That skips the tag check
        // and the switch and reaches the null return at the end.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag carries the layout name and its variant. A known layout whose root has no
            // tag cannot be matched to a case, so this fails with an exception rather than
            // returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Each case accepts exactly one tag string. Any other tag, such as a different
                    // "_N" suffix, throws, and the message gives the tag that was received.
                    if ("layout/blend_tip_dialog_0".equals(tag)) {
                        return new ItemPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for blend_tip_dialog is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_common_0".equals(tag)) {
                        return new hik.common.yyrj.uicommon.databinding.DialogButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_common_tip_0".equals(tag)) {
                        return new BasicButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_common_tip is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/dialog_tip_0".equals(tag)) {
                        return new AltButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_title_with_one_button_0".equals(tag)) {
                        return new SingleButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_title_with_one_button is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_top_0".equals(tag)) {
                        return new GuidelineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_top is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/request_permission_layout_0".equals(tag)) {
                        return new CardActionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for request_permission_layout is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/toast_system_right_alert_0".equals(tag)) {
                        return new TitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toast_system_right_alert is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from the table, telling the caller this mapper has no
        // binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // This multi-root overload never returns a binding. It returns null for a null or empty
        // array, an unknown id, or a tagged first root. It throws only for a known id whose first
        // root has no tag.
        if (view == null || view.length == 0 || layoutIdMap.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
