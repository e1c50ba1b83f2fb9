/*
 * Base binding for the remote photo layout: it holds the root InterruptFramLayout and the
 * PhotoView that the subclass resolves from the inflated views, plus the album entry the subclass
 * stores.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;

public abstract class RemotePhotoBinding extends ViewDataBinding {

    public final InterruptFramLayout interruptLayout;
    public final PhotoView photoView;
    /**
     * Null until the subclass sets an entry.
     */
    protected RemoteAlbumEntry entry;

    protected RemotePhotoBinding(Object obj, View view, int localFieldCount, InterruptFramLayout interruptLayout, PhotoView photoView) {
        super(obj, view, localFieldCount);
        this.interruptLayout = interruptLayout;
        this.photoView = photoView;
    }

}
