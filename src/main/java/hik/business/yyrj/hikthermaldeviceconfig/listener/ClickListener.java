/*
 * Adapts a per-position item callback to View.OnClickListener: each instance remembers one
 * position and forwards it, with the clicked view, to the callback.
 */
package hik.business.yyrj.hikthermaldeviceconfig.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final Callback2 callback;
    final int position;

    public interface Callback2 {
        void onItemClick(int index, View v);
    }
    public ClickListener(Callback2 callback, int position) {
        this.callback = callback;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
            this.callback.onItemClick(this.position, v);
    }
}
