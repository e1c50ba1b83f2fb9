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
     * Read by the worker loop without a lock or volatile, so the stop may be seen late.
     */
    private boolean mIsThreadStop = false;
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
                // Calling this from inside onTick would make the timer thread wait for itself.
                mThread.join();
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
            
            // Listeners run while holding the list lock, so add and remove calls wait for a full
            // tick pass to end.
            synchronized (mListeners) {
                for (TickListener listener : mListeners) {
                    listener.onTick();
                }
            }
        }
    }
}
