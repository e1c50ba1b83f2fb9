/*
 * Stream status that adds a slot number, fixed at construction and read through getSlot.
 */
package app.cache.view.model;

public class ExtendedStreamStatus extends StreamStatus {

    private int slot = -1;

    public ExtendedStreamStatus(int slot, boolean enabled, String message) {
        super(enabled, message);
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }
}
