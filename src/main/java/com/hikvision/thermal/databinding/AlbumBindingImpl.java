/*
 * Concrete album binding that finds the views by id, stores them through AlbumBaseBinding and
 * accepts an AlbumViewModel, but binds no expressions. Its dirty flags exist only so the
 * framework's rebind cycle can start and finish. The public constructor maps the hierarchy, the
 * private one casts each slot, and invalidateAll followed by executeBindings takes the flags down
 * to zero.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.thermal.R;

import hik.service.yyrj.thermalalbum.presentation.album.viewmodel.AlbumViewModel;

public class AlbumBindingImpl extends AlbumBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root, found
     * by its binding tag, and slots 1 to 11 come from these ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.constraint, 2);
        sViewsWithIds.put(R.id.rv_directory, 3);
        sViewsWithIds.put(R.id.rl_connect, 4);
        sViewsWithIds.put(R.id.ll_bottom, 5);
        sViewsWithIds.put(R.id.main_tab_line, 6);
        sViewsWithIds.put(R.id.ll_main_tab, 7);
        sViewsWithIds.put(R.id.ll_device, 8);
        sViewsWithIds.put(R.id.imageManagerCard, 9);
        sViewsWithIds.put(R.id.toalbum, 10);
        sViewsWithIds.put(R.id.ll_toSetting_device, 11);
    }
    // views
    private final RelativeLayout mRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it. 0x2 is the only bit invalidateAll writes.
     */
    private long mDirtyFlags = -1L;
    public AlbumBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 12 covers slot 0 plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private AlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[11]
                , (View) bindings[6]
                , (RelativeLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[10]
        );
        // Clearing the root's tag removes the marker mapBindings used to find it. setRootTag then
        // lets the binding be looked up from the root view.
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the field count passed up is 0), so there is never a
        // field change to handle.
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 11 is the generated id accepted for the view model variable; any other id is rejected by
        // returning false.
        if (11 == variableId) {
            setViewModel((AlbumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AlbumViewModel AlbumViewModel) {
        // Only stores the reference: no flag is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mAlbumViewModel = AlbumViewModel;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, executing the bindings just clears the flags, so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}
