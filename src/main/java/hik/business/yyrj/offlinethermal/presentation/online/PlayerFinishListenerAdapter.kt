/*
 * Base listener giving empty bodies to the PlayerFinishListener callbacks for WindowItemPlayView,
 * so a subclass overrides only the events it cares about. It keeps no state and requires no call
 * order; the player that holds the listener decides when each callback fires.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import app.common.error.PlayError
import player.listener.PlayerFinishListener
import app.window.param.ChannelInfo
import app.window.param.PlayInitParam
import app.window.play.WindowItemPlayView

/**
 * Abstract, so it cannot be instantiated directly; use an anonymous or named subclass.
 */
abstract class PlayerFinishListenerAdapter : PlayerFinishListener<WindowItemPlayView?> {
    /**
     * Each empty body ignores its arguments, so a null view or error has no effect here.
     */
    override fun onPrepared(p0: WindowItemPlayView?, p1: PlayError?) {}
    override fun onPause2(p0: WindowItemPlayView?) {}
    override fun onStop2(p0: WindowItemPlayView?) {}
    override fun onSourceChanged(p0: WindowItemPlayView?, p1: ChannelInfo?, p2: PlayInitParam?) {}
    override fun onError(p0: WindowItemPlayView?, p1: PlayError?) {}
    override fun onWarning(p0: WindowItemPlayView?, p1: PlayError?) {}
    override fun onSeekDone(p0: WindowItemPlayView?) {}
    override fun onBufferStart(p0: WindowItemPlayView?) {}
    override fun onBufferEnd(p0: WindowItemPlayView?) {}
    override fun onProgress(p0: WindowItemPlayView?, p1: PlayError?) {}
    override fun onComplete(p0: WindowItemPlayView?) {}
    override fun onInfo(p0: WindowItemPlayView?, p1: PlayError?) {}
    override fun onFinish2(p0: WindowItemPlayView?) {}
    override fun onResume2(p0: WindowItemPlayView?) {}
    /**
     * Unlike its siblings, onCapture takes a non-null PlayError, and an override must keep that
     * signature.
     */
    override fun onCapture(p0: WindowItemPlayView?, p1: PlayError) {}
    override fun onReplay(p0: WindowItemPlayView?, p1: PlayError?) {}
    override fun onRetry(p0: WindowItemPlayView?) {}
    override fun onSnapshot(p0: WindowItemPlayView?, p1: PlayError?) {}
    override fun onReset(p0: WindowItemPlayView?) {}
    override fun onRelease(p0: WindowItemPlayView?) {}
    /**
     * onSeekTo receives an Int rather than an error object.
     */
    override fun onSeekTo(p0: WindowItemPlayView?, p1: Int) {}
    override fun onDestroy2(p0: WindowItemPlayView?) {}
    override fun onClose(p0: WindowItemPlayView?) {}
}
