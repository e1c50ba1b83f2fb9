/*
 * Counts down from count to 0 and delivers each value on the Android main thread, one per period
 * after initialDelay, using an RxJava interval stream. start subscribes. pause disposes the
 * subscription and adds the last tick index to accumulated. resume subscribes again for only the
 * remaining ticks, subtracting accumulated so the values carry on from where they stopped. reset
 * clears the pause state and the counters; the resumed stream calls it on completion or error, and
 * cancelSubscription calls it while paused.
 */
package hik.service.yyrj.thermalalbum.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class CountdownTimer {

    /**
     * Starting value of the countdown; a full run emits count + 1 values, from count down to 0.
     */
    private final long count;
    private final long period;
    private final long initialDelay;
    private final TimeUnit unit;

    private final Action onComplete;
    private final Consumer<Long> onNext;
    private final Consumer<Throwable> onError;

    /**
     * Current subscription; pause and cancelSubscription dispose it, and start or resume create a
     * new one only when it is null or disposed.
     */
    private Disposable subscription;
    /**
     * Index of the latest interval tick, written off the main thread by the map step; pause adds
     * it to accumulated.
     */
    private long lastTick = 0;
    /**
     * Ticks used up before earlier pauses; resume subtracts it from both the take count and each
     * emitted value.
     */
    private long accumulated = 0;
    private boolean paused = false;
    /**
     * Set only when start subscribes and cleared by reset; pause does nothing unless it is true.
     */
    private boolean started = false;

    /**
     * @see Builder#Builder()
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Defaults used by build: 60 steps of one second with no initial delay; only count and
         * onNext have setters.
         */
        private long count = 60;
        private long period = 1;
        private long initialDelay = 0;
        private TimeUnit unit = TimeUnit.SECONDS;
        private Action onComplete;
        private Consumer<Long> onNext;
        private Consumer<Throwable> onError;

        Builder() {
        }

        /**
         * Set custom total count.
         *
         * @param count custom count
         */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * Set custom onNext logic.
         *
         * @param action custom method
         */
        public Builder setOnNext(Consumer<Long> action) {
            this.onNext = action;
            return this;
        }

        /**
         * Build finally.
         */
        public CountdownTimer build() {
            return new CountdownTimer(this);
        }
    }

    /**
     * Clear the paused state and the tick counters.
     */
    public void reset() {
        // Returns the timer to its unstarted state but leaves the subscription itself untouched.
        paused = false;
        accumulated = 0;
        lastTick = 0;
        started = false;
    }

    public void pause() {
        // A second pause, or a pause before start, changes nothing.
        if (!paused && started) {
            cancelSubscription();
            paused = true;
            // Example with count 60: pausing right after tick 10, when 50 was shown, leaves
            // accumulated at 10.
            accumulated += lastTick;
        }
    }

    public CountdownTimer restart() {
        // Disposing first lets start subscribe again; if the timer was paused, this also resets
        // the counters, so the run begins again from count.
        cancelSubscription();
        return start();
    }

    public void resume(int oneTimeAccumulated) {
        if (!paused) {
            return;
        }
        // Passing -1 keeps the accumulated value built up by pause; any other value replaces it.
        if (oneTimeAccumulated != -1) {
            accumulated = oneTimeAccumulated;
        }
        paused = false;
        // pause always disposed the subscription, so this normally subscribes anew.
        if (subscription == null || subscription.isDisposed()) {
            // Continuing the example, count 60 and accumulated 10 take 51 ticks and map tick t to
            // 50 - t, so the resumed run shows 50 again, then 49, down to 0.
            subscription = Observable.interval(
                    initialDelay,
                    period,
                    unit

            )
                    .subscribeOn(Schedulers.io())
                    // examine the count
                    .take(count + 1 - accumulated)
                    // transform to distance of time
                    .map(new Function<Long, Long>() {
                        public Long apply(Long tick) {
                            // The tick index restarts at 0 on every new subscription, which is why
                            // pause adds it to accumulated instead of replacing it.
                            lastTick = tick;
                            return count - tick - accumulated;
                        }
                    })
                    // all action in main thread
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        public void accept(Long aLong) throws Exception {
                            if (onNext != null) {
                                onNext.accept(aLong);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public void accept(Throwable throwable) throws Exception {
                            // When a resumed run fails or completes, reset clears paused, the
                            // counters and started, so a later start begins from count.
                            reset();
                            if (onError != null) {
                                onError.accept(throwable);
                            }
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            reset();
                            if (onComplete != null) {
                                onComplete.run();
                            }
                        }
                    });
        }
    }

    /**
     * Assign Builder's values.
     */
    private CountdownTimer(final Builder builder) {
        this.count = builder.count;
        this.period = builder.period;
        this.initialDelay = builder.initialDelay;
        this.unit = builder.unit;
        this.onComplete = builder.onComplete;
        this.onNext = builder.onNext;
        this.onError = builder.onError;
    }

    /**
     * Start counting  down .
     *
     * @return Actual interface that you can do more by.
     */
    public CountdownTimer start
    () {
        // may in resumed state
        if (paused) {
            // A paused timer is restarted from the full count here, not continued; resume is the
            // call that continues it.
            return restart();
        }
        // normal starting
        if (subscription == null || subscription.isDisposed()) {
            // A running subscription is left alone, so calling start twice does not double the
            // ticks.
            subscription = Observable.interval(
                    initialDelay,
                    period,
                    unit

            )
                    .subscribeOn(Schedulers.io())
                    // examine the count
                    .take(count + 1)
                    // transform to distance
                    .map(new Function<Long, Long>() {
                        // With count 60, ticks 0 to 60 map to the values 60 down to 0.
                        public Long apply(Long tick) {
                            lastTick = tick;
                            return count - tick;
                        }
                    })
                    .doOnSubscribe(new Consumer<Disposable>() {
                        // Marks the timer as running once subscribed; pause checks this flag.
                        public void accept(Disposable disposable) {
                            started = true;
                        }
                    })
                    // all action in main thread
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        // observeOn above makes this and the other callbacks run on the Android
                        // main thread.
                        public void accept(Long aLong) throws Exception {
                            if (onNext != null) {
                                onNext.accept(aLong);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public void accept(Throwable throwable) throws Exception {
                            if (onError != null) {
                                onError.accept(throwable);
                            }
                        }
                    }, new Action() {
                        // Unlike the resumed run, completion here does not call reset, so lastTick
                        // and started keep their last values.
                        @Override
                        public void run() throws Exception {
                            if (onComplete != null) {
                                onComplete.run();
                            }
                        }
                    });
        }
        return this;
    }

    /**
     * Disposes the current run; the counters are cleared only when paused, so cancelling a running
     * timer keeps them.
     */
    public void cancelSubscription() {
        if (subscription != null) {
            subscription.dispose();
        }
        if (paused) {
            reset();
        }
    }
}
