/*
 * Captures a fixed item position at construction and, on each click, passes that position and the
 * clicked view to the Callback2, so one callback can serve many views with different positions.
 */
package com.hikvision.thermal.ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final Callback2 callback;
    final int position;

    public PositionClickListener(Callback2 callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface Callback2 {
        void onItemClick(int position, View v);
    }
}
