/*
 * A live view whose constructor requires the indexed channel and extended status types, so
 * LiveView's getter casts hold.
 */
package app.cache.view;

import android.view.SurfaceHolder;
import app.cache.view.model.ExtendedStreamStatus;
import app.cache.view.model.IndexedChannelInfo;

public class SimpleLiveView extends LiveView {

    public SimpleLiveView(SurfaceHolder surfaceHolder, ExtendedStreamStatus status, IndexedChannelInfo channel) {
        super(surfaceHolder, status, channel);
    }
}
