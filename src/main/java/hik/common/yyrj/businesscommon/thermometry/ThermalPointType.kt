/*
 * Names point kinds; Custom is the only one, so a point's type is either Custom or null.
 */
package hik.common.yyrj.businesscommon.thermometry

/**
 * Kind of a measuring point on a thermal picture. Custom points are the ones the user places and
 * drags; a point model without a type is not one of them.
 */
enum class ThermalPointType {
    Custom
}
