/*
 * Binds the remote photo layout: it resolves the root InterruptFramLayout and the PhotoView from
 * the inflated views and stores a RemoteAlbumEntry. It observes nothing and pushes no values into
 * the views, so each binding pass only clears the pending flags.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry;
import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.R2;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;

public class RemotePhotoBindingImpl extends RemotePhotoBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The PhotoView is found by id into slot 1 and the root is slot 0, hence the count of 2
        // passed to mapBindings.
        sViewsWithIds.put(R2.photoView, 1);
    }

    private long dirtyFlags;

    public RemotePhotoBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RemotePhotoBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // 0 local fields: no observable is registered, which is why onFieldChange returns false.
        super(dataBindingComponent, root, 0, (InterruptFramLayout) objects[0], (PhotoView) objects[1]);
        this.dirtyFlags = -1;
        this.interruptLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit set here; executeBindings clears it without touching any view.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int variableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // The entry is accepted under the BR.viewModel variable id.
        if (BR.viewModel == variableId) {
            setEntry((RemoteAlbumEntry) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntry(RemoteAlbumEntry entry) {
        // Only stores the entry; nothing is marked dirty and no rebind is requested, because no
        // view reads it in executeBindings.
        this.entry = entry;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0;
        }
    }
}
