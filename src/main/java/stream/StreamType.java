/*
 * Chooses which start and stop calls StreamLoader makes on the client.
 */
package stream;

public enum StreamType {

    REALPLAY(0),

    PLAYBACK(1),

    INTERCOM(2);

    private int code;

    StreamType(int code) {
        this.code = code;
    }
}
