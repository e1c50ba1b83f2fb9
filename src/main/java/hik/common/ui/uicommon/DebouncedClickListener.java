/*
 * Filters repeated clicks per view: onClick stores the uptime of each accepted click in a map
 * keyed by the view. It forwards to onDebouncedClick only when that view has no stored time or the
 * interval has passed. One instance can serve several views, each timed separately.
 */
package hik.common.ui.uicommon;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防抖动的点击事件[OnClickListener]
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final long INTERVAL_MILLIS;

    /**
     * Weak keys let a view that is no longer referenced elsewhere be collected without being
     * removed from this map.
     */
    private Map<View, Long> lastClickTimes;

    /**
     * 构造防抖动的点击事件[OnClickListener]
     * [.INTERVAL_MILLIS] 默认为222
     */
    public DebouncedClickListener(){
        this(222);
    }

    /**
     * 构造防抖动的点击事件[OnClickListener]
     * @param intervalMillis 两次点击的最小间隔
     */
    public DebouncedClickListener(long intervalMillis) {
        this.INTERVAL_MILLIS = intervalMillis;
        this.lastClickTimes  = new WeakHashMap<>();
    }

    @Override
    public void onClick(View view) {
        // With the default 222 ms: a click at 1000 passes; a click at 1100 is dropped and leaves
        // the stored time unchanged; a click at 1222 passes because the gap equals the interval.
        Long lastClickTime = lastClickTimes.get(view);
        // Uptime is not affected by wall-clock changes, so adjusting the system clock cannot block
        // or release clicks.
        long now = SystemClock.uptimeMillis();
        if (lastClickTime == null){
            lastClickTimes.put(view,now);
            onDebouncedClick(view);
        }else if(now - lastClickTime >= INTERVAL_MILLIS){
            lastClickTimes.put(view,now);
            onDebouncedClick(view);
        }
    }

    /**
     * onClick的实现
     * @param view 防抖动操作的View
     */
    public abstract void onDebouncedClick(View view);
}
