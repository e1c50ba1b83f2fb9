/*
 * Play task for a tagged stream that also holds stream options and PTZ state. Copying from another
 * task copies the base fields first and then resets the PTZ state.
 */
package app.player.model;

import app.window.param.PtzState;
import app.window.param.StreamOptions;

public class ConfiguredTask extends PlayTask {
    private final StreamOptions gate = new StreamOptions();
    private final PtzState config = new PtzState();

    public ConfiguredTask(PlayViewHolder playView, TaggedStreamInfo info) {
        super(playView, info);
    }

    @Override
    public <PARAM extends PlayTask> void copyFrom(PARAM param) {
        super.copyFrom(param);
        this.config.reset();
    }

}
