/*
 * Mutable holder for one frame: bytes, used length, width, height and frame type.
 */
package app.cache.player;

public class FrameBuffer {
    public byte[] buffer = null;

    public int length;

    public int width = 0;

    public int height = 0;

    public int frameType = 0;

}
