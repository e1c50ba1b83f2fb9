/*
 * A view identified by a name instead of a channel. Status and channel are passed as null, so the
 * base getChannel and getStatus return null.
 */
package app.cache.view;

import android.view.SurfaceHolder;
import app.cache.player.LiveViewControl;

public class StreamView extends BaseView {

    private String name = null;

    private LiveViewControl.StreamInfoListener streamInfo = null;

    public StreamView(SurfaceHolder surfaceHolder, String name) {
        super(surfaceHolder, null, null);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
