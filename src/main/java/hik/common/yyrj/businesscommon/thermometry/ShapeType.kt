package hik.common.yyrj.businesscommon.thermometry

/**
 * Shape Type
 */
enum class ShapeType {
    //  Rectangle
    Rectangle,

    //  Circle
    Circle,

    // Oval
    Oval,
}
