package hik.common.yyrj.businesscommon.thermometry

/**
 * value is the numeric code for each palette. The codes are not contiguous: 2 to 8 and 23 are
 * absent, so ordinal must not be used in place of value.
 */
enum class PaletteColor(val value: Int) {
    /**
     * Hot white pseodu color type
     */
    HotWhite(0),

    /**
     * Hot black pseodu color type
     */
    HotBlack(1),

    /**
     * Pseodu color type
     */
    Fuse1(9),

    /**
     * Pseodu color type
     */
    Rainbow(10),

    /**
     * Pseodu color type
     */
    Fuse2(11),

    /**
     * Pseodu color type
     */
    IronRed1(12),

    /**
     * Pseodu color type
     */
    IronRed2(13),

    /**
     * Pseodu color type
     */
    Puce(14),

    /**
     * Pseodu color type
     */
    Color1(15),

    /**
     * Pseodu color type
     */
    Color2(16),

    /**
     * Pseodu color type
     */
    IceFire(17),

    /**
     * Pseodu color type
     */
    Rain(18),

    /**
     * Pseodu color type
     */
    HotRed(19),

    /**
     * Pseodu color type
     */
    HotGreen(20),

    /**
     * Pseodu color type
     */
    DeepBlue(21),

    /**
     * Pseodu color type
     */
    BlueRed(22),

    /**
     * Pseodu color type
     */
    BlueRed_online(24)
}
