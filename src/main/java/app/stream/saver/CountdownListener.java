package app.stream.saver;

/**
 * Called from the shared one-second timer thread, not the caller's thread.
 */
public interface CountdownListener {
    /**
     * tick
     *
     * @param second 剩余秒数
     */
    public void onCountdownTick(int second);
    /**
     * countdown end
     */
    public void onCountdownEnd();
}
