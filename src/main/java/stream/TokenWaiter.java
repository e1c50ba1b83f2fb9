/*
 * A non-empty waiters list means a request thread is running: requestToken starts a new thread
 * only when the list is empty, and notifyWaiters empties it after calling every listener, all
 * under one lock. The thread's outcome depends only on whether SdkProvider.getCurrentSdk() returns
 * or throws BaseException. A throw becomes a StreamException named after the SDK error table,
 * carrying the BaseException's code and object.
 */
package stream;

import com.videogo.exception.BaseException;

import app.sdk.config.SdkProvider;
import errors.EzvizSdkError;

import java.util.ArrayList;

/**
 * 令牌处理等待器
 * 同时等待的加载器共用一次处理，结果通知所有等待者
 */

class TokenWaiter {

    private static TokenWaiter instance;

    private ArrayList<TokenListener> waiters;

    private final Object lock = new Object();

    public static TokenWaiter getInstance() {
        if (instance == null) {
            synchronized (TokenWaiter.class) {
                if (instance == null) {
                    instance = new TokenWaiter();
                }
            }
        }
        return instance;
    }

    private void notifyWaiters(boolean valid, StreamException exception) {
        synchronized (lock) {
            for (TokenListener listener : waiters) {
                listener.onTokenResult(valid, exception);
            }
            // Cleared under the lock, so a listener added after this point starts a fresh request
            // thread.
            waiters.clear();
        }
    }

    public void requestToken(TokenListener listener) {
        synchronized (lock) {
            if (!waiters.isEmpty()) {
                waiters.add(listener);
            } else {
                waiters.add(listener);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The return value is unused; only whether the call throws decides
                            // validity.
                            SdkProvider.getCurrentSdk();
                            notifyWaiters(true, null);
                        } catch (BaseException e) {
                            StreamException streamException = new StreamException(EzvizSdkError.getInstance().getName(), e.getErrorCode(), e.getObject());
                            notifyWaiters(false, streamException);
                        }
                    }
                }).start();
            }
        }
    }

    private TokenWaiter() {
        waiters = new ArrayList<>();
    }

    interface TokenListener {
        void onTokenResult(boolean valid, StreamException exception);
    }
}
