/*
 * Declares the typed view references for the dialog_privacy_history layout: an image, a
 * RecyclerView and a title. The static inflate methods delegate to
 * ViewDataBinding.inflateInternal. The mapper then creates DialogPrivacyHistoryBindingImpl, which
 * fills these three fields in its constructor.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.common.yyrj.businesscommon.LayoutIds;

public abstract class DialogPrivacyHistoryBinding extends ViewDataBinding {
    public final ImageView icon;
    public final RecyclerView recyclerView;
    public final TextView title;

    /**
     * The arguments are stored under the same names. The subclass supplies them from the slots for
     * backButton, contentView and titleText.
     */
    protected DialogPrivacyHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, RecyclerView recyclerView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    public static DialogPrivacyHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivacyHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast is valid because the mapper returns DialogPrivacyHistoryBindingImpl for this
        // layout id when the root is tagged "layout/dialog_privacy_history_0".
        return (DialogPrivacyHistoryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialogPrivacyHistory, root, attachToRoot, bindingComponent);
    }
}
