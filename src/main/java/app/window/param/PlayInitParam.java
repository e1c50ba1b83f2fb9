/*
 * Carries the setup arguments for one window's playback: context, label, window index and a
 * FrameBuffer player type; only the player type has a getter.
 */
package app.window.param;

import android.content.Context;

import app.cache.player.FrameBuffer;

/**
 * InitParam
 */
public class PlayInitParam {

    private final Context context;

    private final String label;

    private final int windowIndex;

    private FrameBuffer playerType;

    public PlayInitParam(Context context, String label, int windowIndex, FrameBuffer playerType) {
        this.context = context;
        this.label = label;
        this.windowIndex = windowIndex;
        this.playerType = playerType;
    }



    public FrameBuffer getPlayerType() {
        return playerType;
    }
}
