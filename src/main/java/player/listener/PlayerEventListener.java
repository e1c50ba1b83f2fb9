/*
 * Declares the callbacks a play view's listener receives for preparation, pause, stop, source
 * change, errors, warnings, raw data, recording, seeking, buffering, progress, speed, retry,
 * snapshots, reset, release and close. Each callback except onDataReceived names the view it
 * concerns.
 */
package player.listener;

import app.common.error.PlayError;
import app.window.param.ChannelInfo;
import app.window.param.PlayInitParam;
import app.window.play.WindowItemPlayView;

/**
 * Package-private, so code outside this package reaches these callbacks only through the public
 * sub-interfaces.
 */
interface PlayerEventListener<PROXY extends WindowItemPlayView> {
    void onPrepared(PROXY video, PlayError playError);

    void onPause2(PROXY video);

    void onStop2(PROXY video);

    void onSourceChanged(PROXY video, ChannelInfo playParam, PlayInitParam configuredTask);

    void onError(PROXY video, PlayError playError);

    void onWarning(PROXY video, PlayError playError);

    /**
     * Carries a byte count with its array, and is the only callback without a view argument.
     */
    void onDataReceived(int length, byte[] dataBytes);

    void onRecordStart(PROXY video, ChannelInfo playParam);

    void onRecordStop(PROXY video, PlayInitParam configuredTask);

    void onSeekDone(PROXY video);

    void onBufferStart(PROXY video);

    void onBufferEnd(PROXY video);

    void onProgress(PROXY video, PlayError playError);

    void onComplete(PROXY video);

    void onInfo(PROXY video, PlayError playError);

    void onResume2(PROXY video);

    void onCapture(PROXY video, PlayError playError);

    void onReplay(PROXY video, PlayError playError);

    void onSpeedChange(PROXY video, PlayInitParam playParam);

    void onRetry(PROXY video);

    void onSnapshot(PROXY video, PlayError playError);

    void onReset(PROXY video);

    void onRelease(PROXY video);

    void onSeekTo(PROXY video, int position);

    void onDestroy2(PROXY video);

    void onClose(PROXY video);
}
