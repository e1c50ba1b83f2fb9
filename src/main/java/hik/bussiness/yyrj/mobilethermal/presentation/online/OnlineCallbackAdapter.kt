/*
 * Implements every PlayerFinishListener callback for WindowItemPlayView with an empty body. A
 * subclass overrides only the playback, recording, buffering and lifecycle events it needs, and
 * all other events are ignored. The class is abstract, so it can be used only through such a
 * subclass. Most callbacks receive a nullable view and a nullable error or parameter argument.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import app.window.param.ChannelInfo
import app.window.param.PlayInitParam
import app.window.play.WindowItemPlayView
import app.common.error.PlayError
import player.listener.PlayerFinishListener

abstract class OnlineCallbackAdapter : PlayerFinishListener<WindowItemPlayView> {
    override fun onPrepared(view: WindowItemPlayView?, playError: PlayError?) {
    }

    override fun onPause2(view: WindowItemPlayView?) {
    }

    override fun onStop2(view: WindowItemPlayView?) {
    }

    override fun onSourceChanged(
        view: WindowItemPlayView?,
        channelInfo: ChannelInfo?,
        playInitParam: PlayInitParam?
    ) {
    }

    override fun onError(view: WindowItemPlayView?, playError: PlayError?) {
    }

    override fun onWarning(view: WindowItemPlayView?, playError: PlayError?) {
    }

    /**
     * The record callbacks and onSpeedChange take a non-null view and argument, so overrides must
     * not declare these parameters nullable.
     */
    override fun onRecordStart(view: WindowItemPlayView, channelInfo: ChannelInfo) {
    }

    override fun onRecordStop(view: WindowItemPlayView, playInitParam: PlayInitParam) {
    }

    override fun onSeekDone(view: WindowItemPlayView?) {
    }

    override fun onBufferStart(view: WindowItemPlayView?) {
    }

    override fun onBufferEnd(view: WindowItemPlayView?) {
    }

    override fun onProgress(view: WindowItemPlayView?, playError: PlayError?) {
    }

    override fun onComplete(view: WindowItemPlayView?) {
    }

    override fun onInfo(view: WindowItemPlayView?, playError: PlayError?) {
    }

    override fun onFinish2(view: WindowItemPlayView?) {
    }

    override fun onResume2(view: WindowItemPlayView?) {
    }

    /**
     * This is the only callback whose PlayError is non-null, although the view here may still be
     * null.
     */
    override fun onCapture(view: WindowItemPlayView?, playError: PlayError) {
    }

    override fun onReplay(view: WindowItemPlayView?, playError: PlayError?) {
    }

    override fun onSpeedChange(view: WindowItemPlayView, playInitParam: PlayInitParam) {
    }

    override fun onRetry(view: WindowItemPlayView?) {
    }

    override fun onSnapshot(view: WindowItemPlayView?, playError: PlayError?) {
    }

    override fun onReset(view: WindowItemPlayView?) {
    }

    override fun onRelease(view: WindowItemPlayView?) {
    }

    override fun onDestroy2(view: WindowItemPlayView?) {
    }

    override fun onClose(view: WindowItemPlayView?) {
    }
}
