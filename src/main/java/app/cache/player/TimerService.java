/*
 * A singleton ticker that sleeps sleepInterval milliseconds on its thread and then calls onTick on
 * each registered listener, until the stop flag is set. Listeners are called from a snapshot
 * copied under the list lock, so a listener may remove itself during onTick. Removing the last
 * listener sets the stop flag and joins the ticker thread, unless the caller is that thread.
 */
package app.cache.player;

import java.util.ArrayList;

public class TimerService implements Runnable {

    private static TimerService instance = null;

    /**
     * Tick period in milliseconds, static and shared. A change takes effect at the next sleep.
     */
    public static int sleepInterval = 1000;

    private Thread thread = null;

    /**
     * Declared volatile so the ticker thread sees a stop request set by removeListener on another
     * thread.
     */
    private volatile boolean stopped = false;

    private final ArrayList<TickListener> listeners = new ArrayList<>();

    public static synchronized TimerService getInstance() {
        if (null == instance) {
            instance = new TimerService();
        }
        return instance;
    }

    /**
     * When the list becomes empty, this blocks until the ticker thread finishes its current sleep
     * and tick. The current-thread check stops a listener from joining its own thread from inside
     * onTick.
     */
    public synchronized void removeListener(TickListener listener) {
        synchronized (listeners) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }

        if (this.listeners.isEmpty()) {
            stopped = true;
            try {
                if (this.thread != null && this.thread != Thread.currentThread()) this.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.thread = null;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Listeners run on a copy taken under the lock, so one may remove itself from onTick.
            ArrayList<TickListener> snapshot;
            synchronized (this.listeners) {
                snapshot = new ArrayList<>(this.listeners);
            }
            for (TickListener listener : snapshot) {
                listener.onTick();
            }
        }
    }

    public interface TickListener {
        void onTick();
    }
}
