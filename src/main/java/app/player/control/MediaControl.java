/*
 * Player operations for controllers built with a SeekTask, adding play, pause, seek, timing and
 * buffering queries.
 */
package app.player.control;

import app.player.model.SeekTask;

public interface MediaControl extends PlayStrategy<SeekTask> {
    boolean canPause();

    boolean canPlay();

    boolean canSeek();

    long getDuration();

    long getPosition();

    boolean isBuffering();
}
