/*
 * Turns a view click into a callback that also gets a position fixed at construction, so one
 * handler can serve many list items.
 */
package hik.business.yyrj.hikthermalmobileconfig.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ClickHandler handler;
    final int position;

    public PositionClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override public void onClick(View view) {
        handler.onItemClick(position, view);
    }

    public interface ClickHandler {
        void onItemClick(int position, View view);
    }
}
