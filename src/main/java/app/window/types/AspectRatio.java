/*
 * Lists display aspect ratios as width over height, e.g. 16/9 ≈ 1.7778, with DEFAULT holding -1
 * instead.
 */
package app.window.types;

public enum AspectRatio {
    DEFAULT(-1.0F),
    FOUR_VS_THREE(1.3333334F),
    SIXTEEN_VS_NINE(1.7777778F);

    private final float ratio;

    AspectRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
