package hik.business.yyrj.tvisiononline.data.online

/**
 * 缩放类型。
 */
enum class ZoomScale(val value: Int) {

    /**
     * 缩放1倍。
     */
    ScaleOne(1),
    /**
     * 缩放2倍。
     */
    ScaleDouble(2),
    /**
     * 缩放4倍。
     */
    ScaleFour(4),
    /**
     * 缩放8倍。
     */
    ScaleEight(8)
}
