/*
 * Runs player commands on a shared daemon thread pool, one at a time per controller, and gives
 * subclasses a main-thread Handler for UI callbacks. Commands of one controller share its pending
 * list. If the list is empty, enqueue starts the command at once; otherwise it replaces any
 * waiting command, so only the running one and the newest survive. After execute, run relaunches
 * that newest waiter, if there is one.
 */
package app.player.command.base;

import android.os.Handler;
import android.os.Looper;

import app.window.log.CommandLogger;
import app.playback.controller.BasePlayController;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Command<T extends BasePlayController> implements Runnable, Enqueueable {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final T owner;
    protected LinkedList<Enqueueable> pending;
    private final String tag;

    /**
     * Five core threads, up to 200 threads and a queue of 1024; once all are full, AbortPolicy
     * makes execute throw RejectedExecutionException.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1024), new ThreadFactory() {
        private final AtomicInteger threadIndex = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(Thread.currentThread().getThreadGroup(), r,
                    "[ZY_CMD]_" + "TID # " + threadIndex.getAndIncrement(), 0);
            thread.setDaemon(true);
            thread.setPriority(10);
            return thread;
        }
    }, new ThreadPoolExecutor.AbortPolicy());

    public Command(T owner) {
        this.owner = owner;
        this.pending = owner.getPendingCommands();
        this.tag = owner.getSessionId().toString();
    }

    private void runOnPool(Runnable r) {
        if (r == null) {
            return;
        }
        executor.execute(r);
    }

    @Override
    public boolean enqueue() {
        synchronized (this.pending) {
            // keep only the running command and the newest one
            if (this.pending.size() > 0) {
                // Example: with A running and B waiting, enqueueing C turns [A, B] into [A, C],
                // and B is dropped.
                Enqueueable RESERVE = this.pending.getFirst();
                this.pending.clear();
                this.pending.add(RESERVE);
            } else {
                // run's cleanup takes this same lock, so it cannot see the list before this
                // command is added below.
                runOnPool(this);
            }
            this.pending.add(this);
            CommandLogger.forCommand(this).log("mOtherCommandLinkedList.size: " + this.pending.size());
            return true;
        }
    }

    @Override
    public void run() {
        // Locking the owner keeps execute calls of one controller from overlapping even when two
        // of its commands are on pool threads at once.
        synchronized (this.owner) {
            execute();
            synchronized (this.pending) {
                int size = this.pending.size();
                Enqueueable RUN = null;
                if (size > 1) {
                    RUN = this.pending.getLast();
                }
                // Clearing first makes the relaunched command find an empty list, so its enqueue
                // submits it to the pool.
                this.pending.clear();
                if (RUN != null) {
                    RUN.enqueue();
                }
            }
        }
    }

    protected abstract void execute();
}
