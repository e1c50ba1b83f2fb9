/*
 * A playback view holding one time, which getTime returns as a new Calendar copy. It is built with
 * all-null arguments.
 */
package app.cache.view;

import java.util.Calendar;

public class TimedPlaybackView extends PlaybackView {

    private Calendar time;

    public Calendar getTime() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(this.time.getTimeInMillis());
        return time;
    }

    protected TimedPlaybackView() {
        super(null, null, null, null);
    }
}
