package hik.business.yyrj.offlinethermal.data.alarm

/** 画中画模式 */
class BlendingMode {
    /** 画中画画面显示类型，默认 blending */
    var pipMode:String = "blending"

    /** 可见光所占比 0-100*/
    var visiblePercent:Int = 50
}
