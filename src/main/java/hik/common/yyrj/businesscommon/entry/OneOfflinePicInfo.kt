/*
 * Gathers everything about one offline picture in mutable fields: title and alarm text, raw
 * thermal and visible-light bytes with the thermal size, point, temperature and region strings,
 * file details, and measurement parameters.
 */
package hik.common.yyrj.businesscommon.entry

import java.util.ArrayList

class OneOfflinePicInfo {

    //标题
    var title: String = ""

    //报警信息
    var content: String = ""

    //热红外数据
    var thermal: ByteArray? = null
    //可见光数据
    var visByte: ByteArray? = null
    //热红外宽度
    var thermalWith = 0
    //热红外高度
    var thermalHeight = 0

    //显示信息
    var desc: String = ""

    //点温
    var temperatureList: MutableList<String>? = ArrayList<String>()
    //点
    var pointList: MutableList<String>? = ArrayList<String>()
    //区域
    var rectangleList: List<String>? = ArrayList<String>()

    //其他信息
    var otherInfoList: MutableList<String>? = ArrayList<String>()


    var filePath: String = ""
    var fileName: String = ""
    var fileCreatTime: String = ""

    /**
     * The measurement parameters start at zero until they are set, and tempUnit defaults to
     * Celsius.
     */
    var refTemp: Float = 0.0f
    var distance: Float = 0.0f
    var emissivity: Float = 0.0f
    var tempUnit: String = "℃"
}
