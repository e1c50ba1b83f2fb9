/*
 * Passes a click on to onThrottledClick only if that view's last accepted click was at least
 * intervalMillis ago, keeping one time per view.
 */
package hik.service.yyrj.thermalalbum.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import com.common.base.util.log.Logger;

public abstract class ThrottledClickListener implements View.OnClickListener
{
    private final long intervalMillis;
    /**
     * Weak keys let detached views be garbage-collected together with their timestamps.
     */
    private Map<View, Long> lastClickTimes;

    public ThrottledClickListener(long intervalMillis)
    {
        this.intervalMillis = intervalMillis;
        lastClickTimes = new WeakHashMap<>();
    }

    @Override
    public void onClick(View v) {
        Long lastClickTime = lastClickTimes.get(v);
        long currentTime = SystemClock.uptimeMillis();
        Logger.log("CurrentTime",""+currentTime);

        if (lastClickTime == null) {
            /**
             * This is the first click on the view
             */
            lastClickTimes.put(v, currentTime);
            onThrottledClick(v);
        } else {
            // Rejected clicks don't update the stored time: with a 500 ms interval, clicks at
            // 1000, 1400 and 1500 are passed, dropped and passed.
            if (currentTime - lastClickTime >= intervalMillis) {
                /**
                 * It's been longer than the interval, consider it a valid click
                 */
                lastClickTimes.put(v, currentTime);
                onThrottledClick(v);
            }
        }
    }

    public abstract void onThrottledClick(View v);
}
