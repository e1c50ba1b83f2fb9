/*
 * Cloneable record of a stream: url, index, token, and playback fields such as pause, ready, data,
 * length, offset and priority, read and written through plain accessors.
 */
package app.player.model;

import android.text.TextUtils;

public class StreamInfo implements Cloneable {
    /**
     * Always replaced by the constructor argument.
     */
    private int index = -1;
    /**
     * Starts empty and has no setter here.
     */
    private String name = "";
    private String url = "";
    private boolean tokenSet = false;
    private String token = null;
    private boolean paused = false;
    /**
     * Defaults to false until setReady is called.
     */
    private boolean ready;
    private int length = 0;
    private byte[] data;
    private int priority = 0;
    private int offset = 0;
    private int duration = 0;

    public StreamInfo(String url, int index, String token) {
        this.url = url;
        this.index = index;
        // TextUtils.isEmpty treats null and "" alike, so either leaves tokenSet false; it is
        // computed only here.
        tokenSet = !TextUtils.isEmpty(token);
        this.token = token;
    }


    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * super.clone makes a shallow copy, so the original and the clone share the data array.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The fallback keeps only url, index and token; the other fields take their defaults.
        return new StreamInfo(getUrl(), getIndex(), token);
    }

    public String getUrl() {
        return url;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public int getDuration() {
        return duration;
    }

    public String getToken() {
        return token;
    }

    public byte[] getData() {
        return data;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isTokenSet() {
        return tokenSet;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int len) {
        this.length = len;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

}
