/*
 * Base for play tasks that pairs a view holder with stream info, plus display, stream and fish-eye
 * parameter objects created for each task. Its package-private constructor limits subclasses to
 * this package.
 */
package app.player.model;

import app.window.param.DisplayRegion;
import app.window.param.FishEyeParam;
import app.window.param.StreamParam;
import app.window.types.StreamConfigType;

import java.io.Serializable;

public abstract class PlayTask implements Serializable {

    private PlayViewHolder playView;
    private final DisplayRegion taskLog = new DisplayRegion();
    private final StreamParam tracker = new StreamParam();
    private final FishEyeParam counter = new FishEyeParam();
    private StreamInfo info;

    PlayTask(PlayViewHolder playView, StreamInfo info) {
        this.playView = playView;
        this.info = info;
    }

    public StreamInfo getInfo() {
        return this.info;
    }

    public PlayViewHolder getPlayView() {
        return this.playView;
    }

    public StreamParam getTracker() {
        return this.tracker;
    }

    public void setPlayView(PlayViewHolder playView) {
        this.playView = playView;
    }

    public void recordEvent(StreamConfigType event) {
        this.tracker.setStreamConfigType(event);
    }

    /**
     * Takes the other task's view and info references rather than copies, so both tasks then share
     * one StreamInfo. The display region is reset, and only the stream config type is carried
     * over.
     */
    public <PARAM extends PlayTask> void copyFrom(PARAM param) {
        this.playView = param.getPlayView();

        this.info = param.getInfo();
        this.taskLog.reset();
        this.tracker.setStreamConfigType(param.getTracker().getStreamConfigType());
    }
}
