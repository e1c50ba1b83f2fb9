package app.stream.saver;

import java.util.LinkedList;

/**
 * 定时器，每秒回调一次监听者
 *
 */
class TimerScheduler implements Runnable {
    /**
     * tick listener
     */
    public static interface TickListener {
        public void onTick();
    }
    
    /**
     * Lazily created singleton shared by every recorder, so all listeners tick on one thread.
     */
    static TimerScheduler mInstance;
    private Thread mThread = null;
    /**
     * Volatile, so the worker loop sees the stop at its next pass.
     */
    private volatile boolean mIsThreadStop = false;
    private LinkedList<TickListener> mListeners = new LinkedList<TimerScheduler.TickListener>();
    
    public static synchronized TimerScheduler getInstance() {
        if (mInstance == null) {
            mInstance = new TimerScheduler();
        }
        
        return mInstance;
    }
    
    /**
     * The worker thread starts with the first listener and keeps running while any listener
     * remains.
     */
    public synchronized void addListener(TickListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
        
        if (mThread == null) {
            mIsThreadStop = false;
            mThread = new Thread(this);
            mThread.start();
        }
    }
    
    public synchronized void removeListener(TickListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
        
        // Stopping joins the worker, so it can take up to about a second, the time of one sleep
        // plus a tick pass.
        if (mListeners.isEmpty()) {
            mIsThreadStop = true;
            try {
                // From inside onTick the timer thread does not wait for itself; its loop ends.
                if (mThread != Thread.currentThread()) mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
    }
    
    @Override
    public void run() {
        // Each pass sleeps first, so the first tick comes about one second after the thread
        // starts.
        while (!mIsThreadStop) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            // Listeners run over a copy taken under the list lock, so one may remove itself from
            // onTick.
            synchronized (mListeners) {
                for (TickListener listener : new LinkedList<TickListener>(mListeners)) {
                    listener.onTick();
                }
            }
        }
    }
}
