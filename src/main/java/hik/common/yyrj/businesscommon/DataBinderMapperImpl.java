/*
 * Turns an inflated layout's root view into its generated binding object. A static table maps each
 * of the six layout ids to a local code 1 to 6. getDataBinder looks up that code, checks that the
 * root view's tag names the same layout, and constructs the matching Impl class. Layout ids that
 * are not in the table yield null, which leaves them to the mappers returned by
 * collectDependencies. A known layout with a missing tag throws a RuntimeException, and one with a
 * mismatched tag throws an IllegalArgumentException.
 */
package hik.common.yyrj.businesscommon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import hik.common.yyrj.businesscommon.databinding.ActivateBusinessAgreementBindingImpl;
import hik.common.yyrj.businesscommon.databinding.DialogPrivacyAgreementBindingImpl;
import hik.common.yyrj.businesscommon.databinding.DialogPrivacyHistoryBindingImpl;
import hik.common.yyrj.businesscommon.databinding.FragmentPrivacyContentBindingImpl;
import hik.common.yyrj.businesscommon.databinding.FragmentServiceProtocolBindingImpl;
import hik.common.yyrj.businesscommon.databinding.ItemHistoryVersionBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Key is the layout resource id and the value is the local code used by the switch below. The
     * capacity of 6 matches the six entries put in the static block.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(6);

    static {
        layoutCodes.put(LayoutIds.activateBusinessAgreement, 1);
        layoutCodes.put(LayoutIds.dialogPrivacyAgreement, 2);
        layoutCodes.put(LayoutIds.dialogPrivacyHistory, 3);
        layoutCodes.put(LayoutIds.fragmentPrivacyContent, 4);
        layoutCodes.put(LayoutIds.fragmentServiceProtocol, 5);
        layoutCodes.put(LayoutIds.itemHistoryVersion, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Two further mappers are returned: the library's base-adapters mapper and the uicommon
        // module's mapper, so that layouts from those modules can also be resolved.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so any layout id not in the table ends
        // up at the final return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is the only check that the view really came from the expected layout, so an
            // untagged view cannot be bound.
            if (tag != null) {
                switch (localizedLayoutId) {
                    case 1:
                        // For example, LayoutIds.dialogPrivacyHistory maps to code 3, and a root
                        // tagged "layout/dialog_privacy_history_0" yields a new
                        // DialogPrivacyHistoryBindingImpl.
                        if ("layout/activate_business_agreement_0".equals(tag)) {
                            return new ActivateBusinessAgreementBindingImpl(mapperComponent, view);
                        }
                        // The layout id is known but the tag names a different layout, for
                        // instance a root tagged for item_history_version arriving under code 1.
                        throw new IllegalArgumentException("The tag for activate_business_agreement is invalid. Received: " + tag);
                    case 2:
                        if ("layout/dialog_privacy_agreement_0".equals(tag)) {
                            return new DialogPrivacyAgreementBindingImpl(mapperComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_privacy_agreement is invalid. Received: " + tag);
                    case 3:
                        if ("layout/dialog_privacy_history_0".equals(tag)) {
                            return new DialogPrivacyHistoryBindingImpl(mapperComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_privacy_history is invalid. Received: " + tag);
                    case 4:
                        if ("layout/fragment_privacy_content_0".equals(tag)) {
                            return new FragmentPrivacyContentBindingImpl(mapperComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_privacy_content is invalid. Received: " + tag);
                    case 5:
                        if ("layout/fragment_service_protocol_0".equals(tag)) {
                            return new FragmentServiceProtocolBindingImpl(mapperComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_service_protocol is invalid. Received: " + tag);
                    case 6:
                        if ("layout/item_history_version_0".equals(tag)) {
                            return new ItemHistoryVersionBindingImpl(mapperComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for item_history_version is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only for layout ids outside the table.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
        // This module has no multi-root layouts, so this overload returns null. It does so when
        // the array is null or empty, when the layout is unknown, or when the first view is
        // already tagged.
        if (views == null || views.length == 0 || layoutCodes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // A known layout whose first view has no tag is rejected here, just as in the single-view
        // overload.
        throw new RuntimeException("view must have a tag");
    }
}
