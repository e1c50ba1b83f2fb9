/*
 * Forwards a view click to one shared AlbumClickListener together with a fixed sourceId, so one
 * handler can serve many views and tell them apart by that id.
 */
package hik.pm.service.albumlib.generated.callback;

import android.view.View;

/**
 * Click listener of the album bindings: passes each click on to the binding with the source id it
 * was created for, so one binding can tell its views apart.
 */
public final class ClickListener implements View.OnClickListener {

    public interface AlbumClickListener {
        void onClick(int sourceId, View view);
    }

    private final AlbumClickListener listener;
    private final int sourceId;

    public ClickListener(AlbumClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // Runs synchronously in the click; a listener given as null makes this throw
        // NullPointerException.
        listener.onClick(sourceId, view);
    }
}
