/*
 * Keeps the last click time for each view and forwards a click to onThrottledClick only when more
 * than debounceMillis (222 by default) have passed since the previous click on that view. A gap of
 * exactly debounceMillis is still suppressed.
 */
package com.hikvision.thermal.presentation.common;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ignores repeated clicks on the same view that follow within the debounce interval.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private final long debounceMillis;
    /**
     * Weak keys let views that are no longer referenced elsewhere be garbage collected together
     * with their entries.
     */
    private Map<View, Long> lastClickTimes;

    public ThrottledClickListener() {
        this(222);
    }

    public ThrottledClickListener(long debounceMillis) {
        this.debounceMillis = debounceMillis;
        this.lastClickTimes = new WeakHashMap<View, Long>();
    }

    public abstract void onThrottledClick(View view);

    @Override
    public void onClick(View view) {
        Long lastClickTime = lastClickTimes.get(view);
        long currentTime = SystemClock.uptimeMillis();
        android.util.Log.d("CurrentTime", currentTime + "");
        // The time is stored even for suppressed clicks, so rapid clicking keeps extending the
        // window; with 222 ms, clicks at 0, 150 and 300 fire only once, because 300 - 150 is 150.
        lastClickTimes.put(view, currentTime);

        if (lastClickTime == null || (currentTime - lastClickTime > debounceMillis)) {
            onThrottledClick(view);
        }

    }

}
