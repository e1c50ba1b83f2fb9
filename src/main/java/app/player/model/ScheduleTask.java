/*
 * Play task built with no view holder and no stream info; its protected constructor limits
 * creation to subclasses and this package.
 */
package app.player.model;

import app.window.param.ViewConfig;

import java.util.Calendar;

public class ScheduleTask extends PlayTask {

    protected ScheduleTask()
    {
        super(null, null);
    }

    @Override
    public <PARAM extends PlayTask> void copyFrom(PARAM param){
        super.copyFrom(param);
        if(param instanceof ScheduleTask){
            throw null;
        }
    }

    public ViewConfig getResult() {
        throw null;
    }

    public void scheduleAt(Calendar time) {
        throw null;
    }
}
