package com.dalsabex.thermallib

@NoArgsAnnotation
data class OlmtInput @JvmOverloads constructor(
    var ambientTemp: Float,
    val refTemp: Float,
    var humidity: Float,
    var distance: Float,
    var emissivity: Float,
    var tempCorrection: Float,
    var AGCType: Int,
    val contrast: Int,
    val contrastLevel: Int,
    var agcLowShowTemp: Float,
    var agcHighShowTemp: Float,
    var pseudoColorType: Int,
    var colorAlarmType: Int,
    var lowAlarmTemp: Float,
    var highAlarmTemp: Float,
    //TVFinput
    var thermalMode: Int = 0,
    var tvfAFBake: Int = 0,
    var tvfScaleHor: Int = 0,
    var tvfAFCurRatio: Int = 0,
    var tvfScaleVer: Int = 0,
    var tvfOffsetHor: Int = 0, // Horizontal shift of trimming area
    var tvfOffsetVer: Int = 0, // Vertical shift of trimming area
    // BASIC
    var tvfBASICspec: Int = 0,
    var tvfGaussEn: Int = 0,
    var tvfGaussCenter: Int = 0,
    var tvfBilFilterEn: Int = 0,
    var tvfBilFilterRad: Int = 0,
    var tvfEdgeThr: Int = 0,
    var tvfShrinkThr: Int = 0,
    var tvfMultiple: Int = 0,
    var tvfClipMultiple: Int = 0,
    var tvfLowInfoRatio: Int = 0,
    var tvfLFCLow: Int = 0,
    var tvfLFCHigh: Int = 0,
    var tvfHpfSelect: Int = 0,
    var tvfExpoThr: Int = 0,
    var tvfAgcMode: Int = 0,

    var btcFlag: Int = 0,
    var btcMode: Int = 0,
    var btcSensLevel: Int = 0,

    var tvfSetBlending: Int = 50, // Blending ratio of the visible light and thermal contours

) {
    /**
     * These four are declared in the body rather than the constructor, so equals, hashCode,
     * toString and copy ignore them. A copied instance starts them back at 0, and two inputs that
     * differ only in PIP placement compare equal.
     */
    var pipAxisX = 0;//PIP visible light X coordinate
    var pipAxisY = 0;//PIP visible light Y coordinate
    var pipHeight = 0;//PIP visible light height
    var pipWidth = 0;//PIP visible light width
}
