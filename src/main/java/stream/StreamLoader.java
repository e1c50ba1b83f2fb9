/*
 * Starts one live, playback or talk stream as a blocking call and reports the outcome by return
 * value or StreamException. start() builds a client; startLoad then issues the start call,
 * notifies the PreviewListener and blocks up to 15 seconds on loadLatch, and loadSucceeded must be
 * true when that wait ends or the load fails. When the start result or the wait signals a token
 * problem, waitForToken queues on the shared TokenWaiter, blocks on tokenLatch and restarts the
 * load once. stop() first counts down both latches, so a thread blocked in start is woken rather
 * than waiting out its wait.
 */
package stream;

import com.ezviz.stream.EZStreamCallback;
import com.ezviz.stream.EZStreamClient;
import com.ezviz.stream.EZStreamClientManager;
import com.ezviz.stream.InitParam;

import errors.EzvizServiceError;
import errors.EzvizStreamError;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 码流加载器
 * 负责播放、回放、对讲码流的加载和关闭
 */

public class StreamLoader implements TokenWaiter.TokenListener {

    private EZStreamClient client;

    /**
     * Held weakly so the loader does not keep the listener alive; onReady is skipped once the
     * listener has been collected.
     */
    private WeakReference<PreviewListener> listener;

    private EZStreamCallback callback;

    private InitParam initParam;

    private StreamType streamType;

    /**
     * Created fresh for each 15-second wait in startLoad; releaseLatches counts it down to end the
     * wait early.
     */
    private CountDownLatch loadLatch;

    /**
     * Created before each token request so that onTokenResult, which may run at once on
     * TokenWaiter's thread, finds a latch to count down.
     */
    private CountDownLatch tokenLatch;

    private boolean loadSucceeded;

    /**
     * Read after the load wait: when it is true and no retry has been made, a failed wait turns
     * into a token request instead of an error.
     */
    private boolean needsTokenRetry;

    /**
     * Set by onTokenResult and reset before each request, so a result from an earlier request
     * cannot pass the check in waitForToken.
     */
    private boolean tokenValid;

    /** A token was fetched for this start; the load is retried after it only once. */
    private boolean tokenRetried;

    /**
     * The error thrown when a wait ends without success; null means the failure is reported as
     * service error 1.
     */
    private StreamException loadException;

    private Calendar startTime;

    private Calendar endTime;

    /**
     * Raw startVoiceTalk result from the last intercom load; the other stream types leave it
     * unchanged.
     */
    private int lastResult;

    /**
     * The flags are cleared here because waitForToken also runs this method again, and values from
     * the failed attempt must not carry into the retry.
     */
    private boolean startLoad() throws StreamException {
        StreamLog.log("StreamLoader", "start load stream");
        loadSucceeded = false;
        needsTokenRetry = false;
        tokenValid = false;
        loadException = null;
        int result;
        if (streamType == StreamType.REALPLAY) {
            result = client.startPreview();
            StreamLog.log("StreamLoader", "mStreamClient开始预览结果=" + result);
        } else if (streamType == StreamType.PLAYBACK) {
            // Builds the client's time text: for example, a time of 08:05:09 becomes the date
            // followed by T080509Z; the Z is appended text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
            String begin = dateFormat.format(startTime.getTime());
            begin = begin.replace(" ", "T") + "Z";
            String end = dateFormat.format(endTime.getTime());
            end = end.replace(" ", "T") + "Z";
            result = client.startPlayback(begin, end, null);
        } else if (streamType == StreamType.INTERCOM) {
            result = client.startVoiceTalk();
        } else {
            // Reached only when streamType is null, since the three enum values are handled above;
            // reported as service error 2.
            throw new StreamException(EzvizServiceError.getInstance().getName(), 2, this);
        }
        // Intercom is handled separately because startVoiceTalk signals success with any
        // non-negative result and failure with a negative code.
        if (streamType == StreamType.INTERCOM) {
            lastResult = result;
            if (result >= 0) {
                if (listener.get() != null) {
                    listener.get().onReady();
                }
                loadLatch = new CountDownLatch(1);
                try {
                    // Waits at most 15 seconds; an interrupt is ignored and handled like a
                    // time-out, since only loadSucceeded decides the outcome.
                    loadLatch.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // ignore
                }
                // The talk is stopped before a retry or throw, so a failed attempt is not left
                // open on the client.
                if (!loadSucceeded) {
                    client.stopVoiceTalk();
                    if (needsTokenRetry && !tokenRetried) {
                        return waitForToken();
                    } else if (loadException == null) {
                        StreamLog.log("StreamLoader", "load stream time out");
                        loadException = new StreamException(EzvizServiceError.getInstance().getName(), 1, this);
                    }
                    throw loadException;
                } else {
                    StreamLog.log("StreamLoader", "load stream success");
                    return true;
                }
            } else {
                client.stopVoiceTalk();
                // The negated value is the code that is checked and thrown: -25402 becomes 25402.
                result = -result;
                // These codes mean a stream token is needed. The load is retried once after the
                // shared token request instead of failing.
                if (!tokenRetried && (result == 8 || result == 7 || result == 25406 || result == 25411 || result == 25413)) {
                    StreamLog.log("StreamLoader", "need stream token");
                    return waitForToken();
                }
                StreamLog.log("StreamLoader", "load stream failed : " + result);
                throw new StreamException(EzvizStreamError.getInstance().getName(), result, this);
            }
        }
        // For live and playback, only exactly 0 counts as accepted; any other value is itself the
        // error code.
        if (result == 0) {
            if (listener.get() != null) {
                listener.get().onReady();
            }
            loadLatch = new CountDownLatch(1);
            try {
                loadLatch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            if (!loadSucceeded) {
                if (streamType == StreamType.REALPLAY) {
                    client.stopPreview();
                } else if (streamType == StreamType.PLAYBACK) {
                    client.stopPlayback();
                }
                // One retry per start(): waitForToken sets tokenRetried, so a second token signal
                // after the retry falls through to the stored or time-out error.
                if (needsTokenRetry && !tokenRetried) {
                    return waitForToken();
                }
                if (loadException == null) {
                    StreamLog.log("StreamLoader", "load stream time out");
                    loadException = new StreamException(EzvizServiceError.getInstance().getName(), 1, this);
                }
                throw loadException;
            } else {
                StreamLog.log("StreamLoader", "load stream success");
                return true;
            }
        } else {
            // A rejected start is still stopped before the code is checked, as on the timed-out
            // path.
            if (streamType == StreamType.REALPLAY) {
                client.stopPreview();
            } else if (streamType == StreamType.PLAYBACK) {
                client.stopPlayback();
            }
            // Same token-retry codes as the intercom branch; once the retry is used, these codes
            // are thrown as stream errors.
            if (!tokenRetried && (result == 8 || result == 7 || result == 25406 || result == 25411 || result == 25413)) {
                StreamLog.log("StreamLoader", "need stream token");
                return waitForToken();
            }
            StreamLog.log("StreamLoader", "load stream failed : " + result);
            throw new StreamException(EzvizStreamError.getInstance().getName(), result, this);
        }
    }

    /**
     * Counting down only pending latches wakes any thread blocked in startLoad or waitForToken;
     * that thread then takes its failure path unless loadSucceeded or tokenValid was already set.
     */
    private void releaseLatches() {
        if (tokenLatch != null && tokenLatch.getCount() > 0) {
            tokenLatch.countDown();
        }
        if (loadLatch != null && loadLatch.getCount() > 0) {
            loadLatch.countDown();
        }
    }

    /**
     * Blocks with no timeout until TokenWaiter reports. On success it restarts the whole load once;
     * a further token-retry code from that load fails it with that code.
     */
    private boolean waitForToken() throws StreamException {
        // Set before the request so that the startLoad called below cannot start another token
        // wait.
        tokenRetried = true;
        // The latch must exist before requestToken, because TokenWaiter may call onTokenResult
        // from its thread before await is reached.
        tokenLatch = new CountDownLatch(1);
        tokenValid = false;
        TokenWaiter.getInstance().requestToken(this);
        try {
            tokenLatch.await();
        } catch (InterruptedException e) {
            // ignore
        }
        if (!tokenValid) {
            if (loadException == null) {
                StreamLog.log("StreamLoader", "handle stream token time out");
                loadException = new StreamException(EzvizServiceError.getInstance().getName(), 1, this);
            }
            throw loadException;
        }
        // startLoad clears tokenValid and loadException again, so the retry starts from a clean
        // state.
        return startLoad();
    }

    @Override
    public void onTokenResult(boolean valid, StreamException exception) {
        // Runs on TokenWaiter's thread while it holds its lock; the countDown after these writes
        // makes them visible to the thread returning from await.
        tokenValid = valid;
        loadException = exception;

        if (tokenLatch != null && tokenLatch.getCount() > 0) {
            tokenLatch.countDown();
        }
    }

    public void setPlaybackTime(Calendar start, Calendar end) {
        startTime = start;
        endTime = end;
    }

    public boolean start() throws StreamException {
        // A new client is created on every start, so a stopped loader can be started again.
        client = EZStreamClientManager.create(null).createClient(initParam);
        client.setCallback(callback);
        // Resetting this flag here grants each start() call one token retry.
        tokenRetried = false;
        return startLoad();
    }


    /**
     * Returns true at once when nothing was started or a previous stop already cleared the client.
     */
    public boolean stop() throws StreamException {
        if (client == null) {
            return true;
        }
        releaseLatches();
        // Stays -1 when streamType is null, so stop then throws a stream error with code -1.
        int result = -1;
        if (client != null) {
            if (streamType == StreamType.REALPLAY) {
                result = client.stopPreview();
                StreamLog.log("StreamLoader", "mStreamClient关闭预览结果=" + result);
            } else if (streamType == StreamType.PLAYBACK) {
                result = client.stopPlayback();
                StreamLog.log("StreamLoader", "mStreamClient关闭回放结果=" + result);
            } else if (streamType == StreamType.INTERCOM) {
                result = client.stopVoiceTalk();
                StreamLog.log("StreamLoader", "mStreamClient关闭对讲结果=" + result);
            }
            // The callback is detached and the client dropped even when the stop call fails, so a
            // second stop returns true.
            client.setCallback(null);
            client = null;
        }

        if (result == 0) {
            return true;
        } else {
            StreamLog.log("StreamLoader", "stop load stream failed : " + result);
            throw new StreamException(EzvizStreamError.getInstance().getName(), result, this);
        }
    }

    /**
     * onReady is called once the start call is accepted, before the load wait and before success
     * is known.
     */
    public interface PreviewListener {
        void onReady();
    }

}
