package app.player.listener;

import app.common.error.PlayError;
import app.player.command.base.PlayState;
import app.window.param.ChannelInfo;
import app.window.param.PlayInitParam;

/**
 * Callbacks a play controller sends back to the view; errors arrive as PlayError values and
 * progress as plain numbers.
 */
public interface PlayerListener {
    void onAbort(PlayError playError);

    void onAlpha(PlayError playError);

    void onCommand(PlayError playError);

    void onData(int code, byte[] data);

    void onDispatch(PlayError playError);

    void onFailure(PlayError playError);

    void onFinish();

    void onIndex(int index);

    void onInfo(ChannelInfo channelInfo);

    void onInit(ChannelInfo channelInfo, PlayInitParam playInitParam);

    void onOpen(PlayInitParam playInitParam);

    void onPause();

    void onPrepare(PlayInitParam playInitParam);

    /**
     * Reports a range as two ints, from and to.
     */
    void onRange(int from, int to);

    /**
     * ReadyAction posts its refusals here, with error 2 or 3.
     */
    void onReject(PlayError playError);

    void onReset();

    void onResume();

    void onStart();

    void onState(PlayState playState);

    void onStop();

    void onError(PlayError playError);

    void onFail(PlayError playError);
}
