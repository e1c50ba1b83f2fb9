/*
 * A view for live streams whose getters narrow the base channel and status to IndexedChannelInfo
 * and ExtendedStreamStatus.
 */
package app.cache.view;

import android.view.SurfaceHolder;
import app.cache.player.LiveViewControl;
import app.cache.view.model.ChannelInfo;
import app.cache.view.model.ExtendedStreamStatus;
import app.cache.view.model.IndexedChannelInfo;
import app.cache.view.model.StreamStatus;

public class LiveView extends BaseView {

    private LiveViewControl.StreamInfoListener streamInfo = null;

    public LiveView(SurfaceHolder surfaceHolder, StreamStatus status, ChannelInfo channel) {
        super(surfaceHolder, status, channel);
    }

    /**
     * The cast throws ClassCastException if a plain ChannelInfo was passed. SimpleLiveView's
     * constructor requires the indexed type.
     */
    @Override
    public IndexedChannelInfo getChannel() {
        return (IndexedChannelInfo) super.getChannel();
    }

    @Override
    public ExtendedStreamStatus getStatus() {
        return (ExtendedStreamStatus) super.getStatus();
    }
}
