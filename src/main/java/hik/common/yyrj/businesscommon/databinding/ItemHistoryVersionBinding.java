/*
 * Declares the binding for the item_history_version layout. It has one text view and a
 * HistoryVersion view model slot, which subclasses fill through setVariable. The static inflate
 * methods delegate to ViewDataBinding.inflateInternal, and the mapper then builds
 * ItemHistoryVersionBindingImpl.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.businesscommon.LayoutIds;
import hik.common.yyrj.businesscommon.privacy.HistoryVersion;

public abstract class ItemHistoryVersionBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel, and null until then.
     */
    protected HistoryVersion viewModel;
    public final TextView versionText;

    /**
     * Only the text view from slot 1 is passed in.
     */
    protected ItemHistoryVersionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView versionText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.versionText = versionText2;
    }

    public static ItemHistoryVersionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHistoryVersionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the mapper resolving LayoutIds.itemHistoryVersion, tagged
        // "layout/item_history_version_0", to ItemHistoryVersionBindingImpl.
        return (ItemHistoryVersionBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.itemHistoryVersion, root, attachToRoot, bindingComponent);
    }
}
