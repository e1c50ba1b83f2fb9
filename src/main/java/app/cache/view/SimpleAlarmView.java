/*
 * An alarm view whose constructor requires the indexed channel and extended status types, so
 * AlarmView's getter casts hold.
 */
package app.cache.view;

import android.view.SurfaceHolder;
import app.cache.view.model.ExtendedStreamStatus;
import app.cache.view.model.IndexedChannelInfo;

public class SimpleAlarmView extends AlarmView {

    public SimpleAlarmView(SurfaceHolder surfaceHolder, ExtendedStreamStatus status, IndexedChannelInfo channel) {
        super(surfaceHolder, status, channel);
    }
}
