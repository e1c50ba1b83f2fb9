/*
 * A playback view that keeps a source reference and a playing flag beside the base fields. It
 * narrows the channel and status to ChannelDetail and DeviceInfo2.
 */
package app.cache.view;

import android.view.SurfaceHolder;
import app.cache.view.model.ChannelDetail;
import app.cache.view.model.DeviceInfo2;
import app.cache.view.model.SourceRef;

public class PlaybackView extends BaseView {

    private SourceRef sourceRef = null;

    private boolean playing = true;

    public PlaybackView(SurfaceHolder surfaceHolder, DeviceInfo2 status, ChannelDetail channel, SourceRef sourceRef) {
        super(surfaceHolder, status, channel);
        this.sourceRef = sourceRef;
    }

    /**
     * The constructor accepts only ChannelDetail and DeviceInfo2, so these casts hold for any view
     * built through it, null values included.
     */
    @Override
    public ChannelDetail getChannel() {
        return (ChannelDetail) super.getChannel();
    }

    @Override
    public DeviceInfo2 getStatus() {
        return (DeviceInfo2) super.getStatus();
    }

    public SourceRef getSourceRef() {
        return sourceRef;
    }

    public boolean isPlaying() {
        return playing;
    }
}
