/*
 * Callback set that every controller listener extends, reporting open, prepare, start, stop,
 * record, range, state and error events. Most failure callbacks carry a PlayError describing the
 * error.
 */
package app.player.listener;

import app.common.error.PlayError;
import app.player.command.base.PlayState;
import app.window.param.ChannelInfo;
import app.window.param.PlayInitParam;

public interface PlayerListener {
    void onStreamError(PlayError playError);

    void onAlpha(PlayError playError);

    void onCommand(PlayError playError);

    void onData(int code, byte[] data);

    void onOpenError(PlayError playError);

    void onSoundError(PlayError playError);

    void onFinish();

    void onIndex(int index);

    void onRecordPrepare(ChannelInfo channelInfo);

    void onPrepare(ChannelInfo channelInfo, PlayInitParam playInitParam);

    void onOpen(PlayInitParam playInitParam);

    void onPause();

    void onOpenSuccess(PlayInitParam playInitParam);

    void onRange(int from, int to);

    /**
     * ReadyAction calls its view callback's onReject with catalog error 2 when nothing is playing
     * or ended, and with error 3 when recording is already open.
     */
    void onReject(PlayError playError);

    void onPlayStop();

    void onPlayEnd();

    void onStart();

    void onStateChanged(PlayState playState);

    void onStop();

    void onRecordError(PlayError playError);

    void onExceptionInfo(PlayError playError);

    void onRecordStartError(PlayError playError);

    void onCloseError(PlayError playError);

    void onResumeError(PlayError playError);
}
