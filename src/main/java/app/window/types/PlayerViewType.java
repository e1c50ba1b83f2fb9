/*
 * Distinguishes surface and texture rendering, each constant flagging whether it is the texture
 * variant.
 */
package app.window.types;

public enum PlayerViewType {
    SURFACE(false),
    TEXTURE(true);

    private final boolean texture;

    PlayerViewType(boolean isTexture) {
        this.texture = isTexture;
    }
}
