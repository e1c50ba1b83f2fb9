/*
 * A playback view with no additions. It passes its surface, device status, channel detail and
 * source reference straight to PlaybackView.
 */
package app.cache.view;

import android.view.SurfaceHolder;
import app.cache.view.model.ChannelDetail;
import app.cache.view.model.DeviceInfo2;
import app.cache.view.model.SourceRef;

public class SimplePlaybackView extends PlaybackView {

    public SimplePlaybackView(SurfaceHolder surfaceHolder, DeviceInfo2 status, ChannelDetail channel, SourceRef sourceRef) {
        super(surfaceHolder, status, channel, sourceRef);
    }
}
