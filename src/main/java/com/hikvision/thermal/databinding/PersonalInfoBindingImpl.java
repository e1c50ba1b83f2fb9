/*
 * Concrete binding for the personal-info layout, where every view is only looked up and nothing is
 * bound to data. mapBindings places the seventeen views that have ids into numbered slots, and the
 * private constructor hands them to the base class's public fields. The dirty-flag methods only
 * record whether a rebind request is still outstanding.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;

public class PersonalInfoBindingImpl extends PersonalInfoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is reserved for the root layout, so the ids use slots 1 to 17 and the array passed to
     * mapBindings has 18 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.infoName, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.infoMobile, 6);
        sViewsWithIds.put(R.id.mobile, 7);
        sViewsWithIds.put(R.id.infoMail, 8);
        sViewsWithIds.put(R.id.mail, 9);
        sViewsWithIds.put(R.id.infoAddress, 10);
        sViewsWithIds.put(R.id.address, 11);
        sViewsWithIds.put(R.id.infoAlbum, 12);
        sViewsWithIds.put(R.id.album, 13);
        sViewsWithIds.put(R.id.infoMicrophone, 14);
        sViewsWithIds.put(R.id.microphone, 15);
        sViewsWithIds.put(R.id.infoCamera, 16);
        sViewsWithIds.put(R.id.camera, 17);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public PersonalInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must exceed the highest slot in sViewsWithIds (17), or mapBindings has no room
        // for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical field order, not slot order. Slot
        // 11 (R.id.address) comes first as addressText and slot 1 (R.id.topBar) comes last as
        // topBarLayout. The local field count is 0 because no observable is registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, and then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks flag 0 so that the first pass runs; this also replaces the all-ones start value of
        // mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the layout's only flag, and requestRebind then schedules
                // executeBindings, which clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only clear the dirty flags
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
