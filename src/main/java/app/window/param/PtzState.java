/*
 * Tracks a pan-tilt-zoom request as window index, command and speed, with -1 and null marking each
 * as unset.
 */
package app.window.param;

import app.window.types.PtzCommand;

public class PtzState {
    private int index;

    private PtzCommand command;

    private int speed;

    public PtzState() {
        index = -1;
        command = null;
        speed = -1;
    }

    public void reset() {
        index = -1;
        command = null;
        speed = -1;
    }
}
