/*
 * Picks a player implementation for a view by testing its runtime class against six view types in
 * a fixed order, then wraps the view in the matching player.
 */
package app.image;

import app.cache.player.EzvizLiveView;
import app.cache.player.EzvizPlayback;
import app.cache.player.FilePlayer;
import app.cache.player.HikPlayback;
import app.cache.player.LiveViewControl;
import app.cache.player.RealPlayer;
import app.cache.player.ThermalPreview;
import app.cache.view.BaseView;
import app.cache.view.SimpleAlarmView;
import app.cache.view.SimpleLiveView;
import app.cache.view.SimplePlaybackView;
import app.cache.view.StreamView;
import app.cache.view.TimeRangeView;
import app.cache.view.TimedPlaybackView;

/**
 * Holds only a static factory method and keeps no state.
 */
public class PlayAdapterFactory {

    /**
     * 根据给定的 BaseView 返回对应的 LiveViewControl 实现。
     *
     * <p>支持的具体类型包括：
     * <ul>
     *   <li>SimpleAlarmView   → ThermalPreview</li>
     *   <li>SimpleLiveView    → RealPlayer</li>
     *   <li>TimeRangeView     → HikPlayback</li>
     *   <li>StreamView        → FilePlayer</li>
     *   <li>SimplePlaybackView→ EzvizLiveView</li>
     *   <li>TimedPlaybackView → EzvizPlayback</li>
     * </ul>
     *
     * @param playView 输入的 BaseView 实例，代表当前播放视图类型
     * @return 对应的 LiveViewControl 实现；若无法识别则返回 null
     */
    public static LiveViewControl createAdapter(BaseView playView) {

        // The first matching instanceof wins, so if one listed view class extends another,
        // reordering these branches changes which player a view gets. A null view matches none and
        // falls through to null, as does any unlisted view type.
        if (playView instanceof SimpleAlarmView) {
            return new ThermalPreview(playView);
        } else if (playView instanceof SimpleLiveView) {
            return new RealPlayer(playView);
        } else if (playView instanceof TimeRangeView) {
            return new HikPlayback(playView);
        } else if (playView instanceof StreamView) {
            return new FilePlayer(playView);
        } else if (playView instanceof SimplePlaybackView) {
            return new EzvizLiveView(playView);
        } else if (playView instanceof TimedPlaybackView) {
            return new EzvizPlayback(playView);
        }
        return null;
    }
}
