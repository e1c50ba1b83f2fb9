/*
 * Calls every registered Callback2's onTick roughly every intervalMillis on a single background
 * thread shared by the whole process. Adding a callback starts the thread when none is running;
 * removing the last one sets stopped and joins it. onTick runs over a copy of the list while the
 * list lock is held.
 */
package app.cache.player;

import java.util.ArrayList;

class PeriodicTicker implements Runnable
{

    /**
     * Read on every loop pass, so a change applies after the current sleep ends.
     */
    public static int intervalMillis = 1000;
    private static PeriodicTicker instance;
    private Thread thread;
    /**
     * Read by the worker thread without any lock, hence volatile.
     */
    private volatile boolean stopped;
    private final ArrayList<Callback2> callbacks;

    PeriodicTicker()
    {
        thread = null;
        stopped = false;
        callbacks = new ArrayList<Callback2>();
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized PeriodicTicker getInstance()
    {
        if(instance == null)
            instance = new PeriodicTicker();
        return instance;
    }

    public synchronized void addCallback(Callback2 cb)
    {
        synchronized(callbacks)
        {
            callbacks.add(cb);
        }
        // A thread is started only when none exists, so later adds reuse the running one.
        if(thread == null)
        {
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    public synchronized void removeCallback(Callback2 cb)
    {
        synchronized(callbacks)
        {
            if(callbacks.contains(cb))
                callbacks.remove(cb);
        }
        // join can block for up to one interval plus one pass of callbacks; it is skipped when the
        // removal comes from an onTick on the ticker thread, which would otherwise wait for
        // itself.
        if(callbacks.isEmpty())
        {
            stopped = true;
            try
            {
                if(thread != null && thread != Thread.currentThread())
                    thread.join();
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            // Clearing the reference lets the next addCallback start a fresh thread.
            thread = null;
        }
    }

    @Override
    public void run()
    {
        while(!stopped) 
        {
            try
            {
                // An interrupt is only printed: the loop carries on and callbacks still fire.
                Thread.sleep(intervalMillis);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            synchronized(callbacks)
            {
                // Iterating a copy lets onTick add or remove callbacks without a
                // ConcurrentModificationException.
                for(Callback2 callback : new ArrayList<Callback2>(callbacks))
                {
                    callback.onTick();
                }

            }
        }
    }

    public static interface Callback2
    {

        public abstract void onTick();
    }
}
