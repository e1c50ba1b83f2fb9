/*
 * Resolves Android data binding objects for this module's layouts. A static table turns each
 * layout resource id into a case number from 1 to 27. getDataBinder then uses that number to pick
 * the binding class to build, after checking the root view's tag against the expected
 * "layout/<name>_0" string. Layout ids missing from the table yield null, and collectDependencies
 * supplies the mappers of the other modules this app binds with. The table is filled once when the
 * class loads and only read afterwards, so every instance and call shares it.
 */
package com.hikvision.thermal;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.databinding.ActivityDispatchCenterBinding;
import com.hikvision.thermal.databinding.DialogSystemRightBinding;
import com.hikvision.thermal.databinding.FragmentPersonalInfoDetailBinding;
import com.hikvision.thermal.databinding.FragmentWebviewBinding;
import com.hikvision.thermal.databinding.FragmentPrivacyHistoryBinding;
import com.hikvision.thermal.databinding.FragmentPrivacyListBinding;
import com.hikvision.thermal.databinding.VersionBinding;
import com.hikvision.thermal.databinding.SearchDevicesBinding;
import com.hikvision.thermal.databinding.SearchLoginBindingImpl;
import com.hikvision.thermal.databinding.AlbumBindingImpl;
import com.hikvision.thermal.databinding.SettingItemBindingImpl;
import com.hikvision.thermal.databinding.SettingBinding;
import com.hikvision.thermal.databinding.StorageSettingBinding;
import com.hikvision.thermal.databinding.LoginHintBinding;
import com.hikvision.thermal.databinding.StorageUsageBinding;
import com.hikvision.thermal.databinding.HelpAndFeedbackBindingImpl;
import com.hikvision.thermal.databinding.SettingMenuBindingImpl;
import com.hikvision.thermal.databinding.InfoExportBindingImpl;
import com.hikvision.thermal.databinding.SystemRightSettingBindingImpl;
import com.hikvision.thermal.databinding.LoginFragmentBindingImpl;
import com.hikvision.thermal.databinding.SystemRightCameraBindingImpl;
import com.hikvision.thermal.databinding.NetWebViewBinding;
import com.hikvision.thermal.databinding.SystemRightMicrophoneBindingImpl;
import com.hikvision.thermal.databinding.PersonalInfoBindingImpl;
import com.hikvision.thermal.databinding.SystemRightsBindingImpl;
import com.hikvision.thermal.databinding.PrivacyPolicyBindingImpl;
import com.hikvision.thermal.databinding.PermissionsBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides all three lookup methods of the library's DataBinderMapper and keeps no per-instance
 * state, so any number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a key that was never put, so the lookups treat a value of 0
     * or below as an unknown layout. The capacity of 27 matches the entries put in the static
     * block.
     */
    private static final SparseIntArray LAYOUT_IDS;

    // Maps each layout resource to the case that builds its binding.
    static {
        (LAYOUT_IDS = new SparseIntArray(27)).put(R.layout.activity_dispatch_center, 1);
        // Each number must match a case in getDataBinder. Adding a layout means adding both an
        // entry here and a case with the same number; otherwise the lookup never reaches a binding
        // for it.
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.dialog_system_right, 2);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_about, 3);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_active, 4);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_feedback_english, 5);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_general, 6);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_guide, 7);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_help_and_feedback, 8);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_info_export, 9);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_main, 10);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_net_webview, 11);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_personal_info, 12);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_personal_info_and_privacy_protect, 13);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_personal_info_detail, 14);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_privacy_history, 15);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_privacy_list, 16);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_search, 17);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_search_device, 18);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_setting, 19);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_storage, 20);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_support, 21);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_system_right, 22);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_system_right_camera, 23);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_system_right_microphone, 24);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_system_right_storage, 25);
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_system_rights_manager, 26);
        // 27 is the highest case number and equals the capacity given to the SparseIntArray. More
        // entries would still fit, because SparseIntArray grows itself.
        DataBinderMapperImpl.LAYOUT_IDS.put(R.layout.fragment_webview, 27);
    }

    /**
     * Builds a fresh list on every call, holding a new mapper instance for each of the ten other
     * modules in the order they are added, so the caller owns the list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity 10 equals the number of add calls below.
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(10);
        // The androidx base adapters mapper comes first. The others are each module's own
        // DataBinderMapperImpl, written with fully qualified names because they share this class's
        // simple name.
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.dalsabex.viewer.DataBinderMapperImpl());
        list.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
        list.add(new hik.business.yyrj.hikthermaldeviceconfig.DataBinderMapperImpl());
        list.add(new hik.business.yyrj.hikthermalmobileconfig.DataBinderMapperImpl());
        list.add(new hik.business.yyrj.offlinethermal.DataBinderMapperImpl());
        list.add(new hik.bussiness.yyrj.mobilethermal.DataBinderMapperImpl());
        list.add(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
        list.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
        list.add(new hik.pm.service.albumlib.DataBinderMapperImpl());
        return list;
    }

    /**
     * Builds the binding for a single inflated root view, where n is a layout resource id. For
     * example, n = R.layout.fragment_setting maps to 19, and a view tagged
     * "layout/fragment_setting_0" yields a new SettingBinding. Any other tag makes that case throw
     * an IllegalArgumentException naming the layout and the tag received.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int n) {
        final int value = DataBinderMapperImpl.LAYOUT_IDS.get(n);
        // A layout id that is not in the table gets null before any tag check. So an untagged view
        // is an error only for this module's layouts.
        if (value <= 0) {
            return null;
        }
        final Object tag = view.getTag();
        // A null tag is rejected before the switch, so every case below compares a non-null tag
        // and can put it into its message.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Cases run from 27 down to 1, but the order has no effect. The switch jumps straight to
        // the matching label, and each case ends in return or throw, with no fall-through.
        switch (value) {
            default: {
                return null;
            }
            // The constant string is on the left of equals, so a tag of another type, such as an
            // Integer, is simply unequal and leads to the throw.
            case 27: {
                if ("layout/fragment_webview_0".equals(tag)) {
                    return new FragmentWebviewBinding(component, view);
                }
                // The message keeps the received tag, so a view inflated from a different layout
                // can be spotted from the exception text.
                throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/fragment_system_rights_manager_0".equals(tag)) {
                    // The built class is chosen by the case, not by a name:
                    // fragment_system_rights_manager gives a PermissionsBindingImpl. Several cases
                    // below likewise pair a layout with a differently named class, so check the
                    // case before renaming either one.
                    return new PermissionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_system_rights_manager is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/fragment_system_right_storage_0".equals(tag)) {
                    // Case 25 (fragment_system_right_storage) builds SystemRightsBindingImpl. This
                    // is a different class from case 26's PermissionsBindingImpl and case 22's
                    // SystemRightSettingBindingImpl.
                    return new SystemRightsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_system_right_storage is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/fragment_system_right_microphone_0".equals(tag)) {
                    return new SystemRightMicrophoneBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_system_right_microphone is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/fragment_system_right_camera_0".equals(tag)) {
                    return new SystemRightCameraBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_system_right_camera is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/fragment_system_right_0".equals(tag)) {
                    return new SystemRightSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_system_right is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/fragment_support_0".equals(tag)) {
                    return new SettingMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/fragment_storage_0".equals(tag)) {
                    return new StorageUsageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_storage is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/fragment_setting_0".equals(tag)) {
                    return new SettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/fragment_search_device_0".equals(tag)) {
                    // fragment_search_device is bound with AlbumBindingImpl, while case 17's
                    // fragment_search gets SearchDevicesBinding.
                    return new AlbumBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_device is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/fragment_search_0".equals(tag)) {
                    return new SearchDevicesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/fragment_privacy_list_0".equals(tag)) {
                    return new FragmentPrivacyListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_privacy_list is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/fragment_privacy_history_0".equals(tag)) {
                    return new FragmentPrivacyHistoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_privacy_history is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/fragment_personal_info_detail_0".equals(tag)) {
                    return new FragmentPersonalInfoDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_personal_info_detail is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/fragment_personal_info_and_privacy_protect_0".equals(tag)) {
                    return new PrivacyPolicyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_personal_info_and_privacy_protect is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/fragment_personal_info_0".equals(tag)) {
                    return new PersonalInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/fragment_net_webview_0".equals(tag)) {
                    return new NetWebViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_net_webview is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/fragment_main_0".equals(tag)) {
                    // fragment_main, entry 10, yields LoginFragmentBindingImpl.
                    return new LoginFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/fragment_info_export_0".equals(tag)) {
                    return new InfoExportBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_info_export is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/fragment_help_and_feedback_0".equals(tag)) {
                    return new HelpAndFeedbackBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_help_and_feedback is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/fragment_guide_0".equals(tag)) {
                    return new LoginHintBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/fragment_general_0".equals(tag)) {
                    return new StorageSettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_general is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/fragment_feedback_english_0".equals(tag)) {
                    return new SettingItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_feedback_english is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/fragment_active_0".equals(tag)) {
                    return new SearchLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_active is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/fragment_about_0".equals(tag)) {
                    return new VersionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/dialog_system_right_0".equals(tag)) {
                    return new DialogSystemRightBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_system_right is invalid. Received: " + tag);
            }
            case 1: {
                if ("layout/activity_dispatch_center_0".equals(tag)) {
                    // Case 1 is the only activity layout in the table. Entry 2 is a dialog layout,
                    // and every other entry is a fragment layout.
                    return new ActivityDispatchCenterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dispatch_center is invalid. Received: " + tag);
            }
        }
    }

    /**
     * Variant for a layout whose root is several views, and it never builds a binding. It returns
     * null when the array is null or empty, when n is not in the table, or when the first view has
     * a tag. Only array[0] is inspected; later elements are ignored.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] array, final int n) {
        // The conditions short-circuit left to right, so array[0] is read only after the array is
        // known to be non-null and non-empty.
        if (array == null || array.length == 0 || DataBinderMapperImpl.LAYOUT_IDS.get(n) <= 0 || array[0].getTag() != null) {
            return null;
        }
        // Reached only for one of this module's layout ids when the first view has no tag, the
        // same error the single-view method raises.
        throw new RuntimeException("view must have a tag");
    }
}
