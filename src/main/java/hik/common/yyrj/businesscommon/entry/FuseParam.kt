/*
 * Holds a resolution string plus optional x, y, width and height.
 */
package hik.common.yyrj.businesscommon.entry

data class FuseParam (
    var Resolution :String = "1080*1440",
    var x:Float? = null,
    var y:Float? = null,
    var width:Float? = null,
    var height:Float? = null
)
