/*
 * Receives a window's new play action together with the view it concerns.
 */
package app.window.play;

import android.view.View;

import app.window.types.PlayAction;

public interface ViewEventListener {
    /**
     * 窗口事件
     */
    public void onStateChanged(PlayAction newState, View view);
}
