/*
 * A package-private Runnable whose run method does nothing.
 */
package app.window.task;

/**
 * 等待任务
 */
class PendingTask implements Runnable {

    @Override
    public void run() {
    }
}
