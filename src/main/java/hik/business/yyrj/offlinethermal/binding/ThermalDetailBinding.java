/*
 * Binds the thermal detail layout onto SearchPanelBinding. mapBindings collects the root and
 * twenty views with ids into a 21-slot array, and the private constructor passes them to the
 * superclass in its parameter order. The one variable accepted is the view model, which
 * setVariable routes to setPresenter. With no binding expressions, executeBindings only clears the
 * dirty flag that invalidateAll sets.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.business.yyrj.offlinethermal.BindingVariables;
import hik.business.yyrj.offlinethermal.ViewIds;
import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public class ThermalDetailBinding extends SearchPanelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Id-to-slot table for slots 1 to 20. The slots are not in the order the superclass takes
        // its views, so the constructor picks each view by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.detailFirstImage, 1);
        sViewsWithIds.put(ViewIds.detailFirstPanel, 2);
        sViewsWithIds.put(ViewIds.detailSecondRow, 3);
        sViewsWithIds.put(ViewIds.detailSecondImage, 4);
        sViewsWithIds.put(ViewIds.detailFourthText, 5);
        sViewsWithIds.put(ViewIds.detailFirstRow, 6);
        sViewsWithIds.put(ViewIds.detailThirdImage, 7);
        sViewsWithIds.put(ViewIds.detailFifthText, 8);
        sViewsWithIds.put(ViewIds.detailSecondPanel, 9);
        sViewsWithIds.put(ViewIds.detailThirdText, 10);
        sViewsWithIds.put(ViewIds.detailThirdView, 11);
        sViewsWithIds.put(ViewIds.detailFourthView, 12);
        sViewsWithIds.put(ViewIds.detailFirstView, 13);
        sViewsWithIds.put(ViewIds.detailFirstList, 14);
        sViewsWithIds.put(ViewIds.detailFirstText, 15);
        sViewsWithIds.put(ViewIds.detailSecondList, 16);
        sViewsWithIds.put(ViewIds.detailSecondText, 17);
        sViewsWithIds.put(ViewIds.detailSecondView, 18);
        sViewsWithIds.put(ViewIds.detailEdit, 19);
        sViewsWithIds.put(ViewIds.detailSixthText, 20);
    }

    public ThermalDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root in slot 0 plus the 20 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ThermalDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, detailEdit sits in slot 19 and is passed first, and the root from slot 0 is
        // passed as the eleventh view, a ConstraintLayout. A view of another type in any slot
        // throws ClassCastException.
        super(bindingComponent, root, 0, (EditText) bindings[19], (ImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[7], (View) bindings[13], (View) bindings[18], (View) bindings[11], (View) bindings[12], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[0], (RecyclerView) bindings[14], (RecyclerView) bindings[16], (LinearLayout) bindings[6], (LinearLayout) bindings[3], (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[10], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[20]
        );
        this.mDirtyFlags = -1L;
        // Clears the tag on emptyLayout, a superclass field, before setRootTag ties this binding
        // to the root view.
        this.emptyLayout.setTag((Object) null);
        setRootTag(root);
        // Starts the binding as pending, so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 1 (value 2). hasPendingBindings treats any nonzero value as pending,
            // and executeBindings resets it to 0.
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id leaves the binding untouched and returns
        // false, telling the caller the variable does not belong to this binding.
        if (BindingVariables.viewModel == variableId) {
            // The cast throws ClassCastException if the value is not an OfflineViewModel; null
            // passes through and is stored.
            setPresenter((OfflineViewModel) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never asks for a rebind.
        return false;
    }

    /**
     * Only stores the reference in the superclass field viewModel; it neither sets a dirty flag
     * nor requests a rebind.
     */
    public void setPresenter(@Nullable OfflineViewModel Presenter) {
        this.viewModel = Presenter;
    }

    @Override
    protected void executeBindings() {
        // No binding expressions; only the dirty flags are reset.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
