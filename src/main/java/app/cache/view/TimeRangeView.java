/*
 * A live view that carries an enabled flag, a start time, an end time and an extra marker. It is
 * built only through its protected no-argument constructor, which passes a null surface, status
 * and channel.
 */
package app.cache.view;

import app.cache.view.model.extra.EmptyMarker;

import java.util.Calendar;

public class TimeRangeView extends LiveView {

    private boolean enabled;

    private Calendar startTime;

    private Calendar endTime;

    private EmptyMarker extra;

    public EmptyMarker getExtra() {
        return extra;
    }

    /**
     * Returns a new Calendar at the same instant in the default time zone, so changing the result
     * leaves the stored time unchanged. getStartTime works the same way.
     */
    public Calendar getEndTime() {
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(this.endTime.getTimeInMillis());
        return endTime;
    }

    public Calendar getStartTime() {
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(this.startTime.getTimeInMillis());
        return startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected TimeRangeView() {
        super(null, null, null);
    }
}
