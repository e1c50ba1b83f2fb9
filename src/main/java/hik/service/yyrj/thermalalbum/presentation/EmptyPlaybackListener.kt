/*
 * Implements every PlayerStateListener callback for WindowItemPlayView with an empty body, so a
 * subclass overrides only the events it handles. Because it is abstract, it cannot be created
 * directly and must be subclassed.
 */
package hik.service.yyrj.thermalalbum.presentation

import app.common.error.PlayError
import player.listener.PlayerStateListener
import app.window.param.ChannelInfo
import app.window.param.PlayInitParam
import app.window.play.WindowItemPlayView

abstract class EmptyPlaybackListener : PlayerStateListener<WindowItemPlayView> {
    override fun onClose(view: WindowItemPlayView?) {

    }

    override fun onSeekTo(view: WindowItemPlayView?, position: Int) {

    }

    override fun onCapture(view: WindowItemPlayView?, errorCode: PlayError?) {

    }

    override fun onStop2(view: WindowItemPlayView?) {

    }

    override fun onPause2(view: WindowItemPlayView?) {

    }

    override fun onResume2(view: WindowItemPlayView?) {

    }

    override fun onDestroy2(view: WindowItemPlayView?) {

    }

    override fun onSourceChanged(
        view: WindowItemPlayView?,
        channelInfo: ChannelInfo?,
        initParam: PlayInitParam?
    ) {
    }

    override fun onReplay(view: WindowItemPlayView?, errorCode: PlayError?) {

    }

    override fun onReset(view: WindowItemPlayView?) {
    }

    override fun onBufferEnd(view: WindowItemPlayView?) {
    }

    override fun onRetry(view: WindowItemPlayView?) {
    }

    override fun onWarning(view: WindowItemPlayView?, errorCode: PlayError?) {
    }

    override fun onInfo(view: WindowItemPlayView?, errorCode: PlayError?) {
    }

    override fun onError(view: WindowItemPlayView?, playError: PlayError?) {
    }

    /**
     * Declared without override or open, so it is final: subclasses cannot replace it, and it is
     * not one of the interface callbacks implemented here.
     */
    fun onScreenshot(view: WindowItemPlayView?, errorCode: PlayError?) {
    }

    /**
     * Final and outside the interface, like onScreenshot, so a subclass cannot hook detachment
     * here.
     */
    fun onDetached(view: WindowItemPlayView?) {
    }

    override fun onAttach(view: WindowItemPlayView?) {
    }

    override fun onBufferStart(view: WindowItemPlayView?) {
    }

    /**
     * The state arrives typed as PlayError.
     */
    override fun onStateChange(view: WindowItemPlayView?, state: PlayError?) {
    }

    override fun onComplete(view: WindowItemPlayView?) {
    }

    override fun onProgress(view: WindowItemPlayView?, errorCode: PlayError?) {
    }

    override fun onRelease(view: WindowItemPlayView?) {
    }

    override fun onPrepared(view: WindowItemPlayView?, errorCode: PlayError?) {
    }

    /**
     * Unlike the other callbacks, both parameters here are declared non-null.
     */
    override fun onRecordStart(view: WindowItemPlayView, channelInfo: ChannelInfo) {
    }

    override fun onSpeedChange(view: WindowItemPlayView?, initParam: PlayInitParam?) {
    }

    /**
     * Final like onScreenshot, so seek-start handling cannot be added by overriding this method.
     */
    fun onSeekStart(view: WindowItemPlayView?) {
    }

    override fun onPrepareAgain(view: WindowItemPlayView?) {
    }

    override fun onSeekDone(view: WindowItemPlayView?) {
    }

    override fun onSnapshot(view: WindowItemPlayView?, errorCode: PlayError?) {
    }
}
