/*
 * Holds one channel's playback state for a window. The context, device name and channel index are
 * fixed at construction, while the title, URL and ready flag start as null, null and false.
 */
package app.window.param;

import android.content.Context;

public class ChannelInfo {

    private final Context context;
    private final String deviceName;
    private final int channelIndex;

    private String title;

    private String url;

    private boolean ready;

    public ChannelInfo(Context context, String deviceName, int channelIndex) {
        this.title = null;
        this.url = null;
        this.ready = false;
        this.context = context;
        this.deviceName = deviceName;
        this.channelIndex = channelIndex;
    }

    // 窗口已经准备就绪 可以放出去播放
    public boolean isReady() {
        // Changes only through setReady.
        return ready;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
