/*
 * Holds what a player needs to show one stream: the surface holder, stream status and channel
 * given at construction. It also keeps a context, a tag, a connection flag and a list of source
 * strings, set later through setters or the list itself. Subclasses narrow the channel and status
 * getters to their own types.
 */
package app.cache.view;

import android.content.Context;
import android.view.SurfaceHolder;
import app.cache.view.model.ChannelInfo;
import app.cache.view.model.StreamStatus;
import java.util.ArrayList;
import java.util.List;

public class BaseView {

    private SurfaceHolder surfaceHolder = null;

    private StreamStatus status = null;

    private ChannelInfo channel = null;

    private String source = null;

    /**
     * getSources returns this list directly, so callers add and remove entries on this same list.
     */
    private final List<String> sources = new ArrayList<>();

    private boolean connected = false;

    private Context context = null;

    /**
     * Empty rather than null until setTag is called.
     */
    protected String tag = "";

    public BaseView(SurfaceHolder surfaceHolder, StreamStatus status, ChannelInfo channel) {
        this.surfaceHolder = surfaceHolder;
        this.status = status;
        this.channel = channel;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The preview sources added to this view; empty until a caller adds one.
     */
    public List<String> getSources() {
        return sources;
    }

    public String getTag() {
        return tag;
    }

    public ChannelInfo getChannel() {
        return channel;
    }

    public StreamStatus getStatus() {
        return status;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
