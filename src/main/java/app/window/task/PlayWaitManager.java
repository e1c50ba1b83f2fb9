/*
 * Coordinates threads waiting for a player task to finish. Each PlayerListener maps to a finished
 * flag and to a weakly held Semaphore. When setFinished records a flag of true, it also removes
 * and releases that listener's semaphore, waking a thread acquiring it. The singleton also keeps a
 * main-thread Handler, a lock object and a key-value map.
 */
package app.window.task;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import app.player.listener.PlayerListener;

/**
 * 等待播放器完成播放任务
 */
public class PlayWaitManager {

    private static PlayWaitManager instance;

    private final Object lock;//同步锁

    private final Map<String, String> keyValues;

    private final Map<PlayerListener, Boolean> finishedFlags;//播放器任务和播放器完成状态的映射

    private final Map<PlayerListener, WeakReference<Semaphore>> waiters;

    private final Handler mainHandler;

    private final Flag flag;

    private PlayWaitManager() {
        lock = new Object();
        keyValues = new ConcurrentHashMap<>();
        finishedFlags = new ConcurrentHashMap<>();
        waiters = new ConcurrentHashMap<>();
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        flag = new Flag();
    }

    // Singleton
    public static PlayWaitManager getInstance() {
        if (instance == null) {
            synchronized (PlayWaitManager.class) {
                if (instance == null) {
                    instance = new PlayWaitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 标记播放任务完成 停止等待
     */
    public synchronized void setFinished(PlayerListener waiter, boolean finished) {
        synchronized (finishedFlags) {
            finishedFlags.put(waiter, finished);
        }

        synchronized (waiters) {
            if (finished) {
                // Removing the entry before releasing means each registered semaphore is released
                // at most once. If its weak reference has already been cleared, nothing is
                // released.
                WeakReference<Semaphore> weakRef = waiters.remove(waiter);
                if (weakRef != null) {
                    Semaphore semaphore = weakRef.get();
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }
            }
        }
    }

    private class Flag {
        private boolean value = false;

    }
}
