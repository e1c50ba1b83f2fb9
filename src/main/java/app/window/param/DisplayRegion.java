/*
 * Keeps two rectangles, each owned for the object's whole life, for the surface and texture
 * display areas.
 */
package app.window.param;

import android.graphics.RectF;

/**
 * Display area parameter description class
 * surfaceRect  SurfaceView display area
 * textureRect  TextureView display area
 */
public class DisplayRegion {
    private final RectF surfaceRect;
    private final RectF textureRect;

    public DisplayRegion() {
        surfaceRect = new RectF();
        textureRect = new RectF();
    }

    public void reset() {
        setRects(null, null);
    }

    /**
     * The coordinates are copied into the owned rectangles rather than the caller's objects being
     * stored. A null argument empties its rectangle, which is how reset clears both.
     */
    public void setRects(RectF surfaceRectF, RectF textureRectF) {
        if (surfaceRectF == null) {
            surfaceRect.setEmpty();
        } else {
            surfaceRect.set(surfaceRectF);
        }
        if (textureRectF == null) {
            textureRect.setEmpty();
        } else {
            textureRect.set(textureRectF);
        }
    }
}
