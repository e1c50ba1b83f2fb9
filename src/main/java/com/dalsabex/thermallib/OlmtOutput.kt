/*
 * Carries one processed result: temperature and RGB images, the coordinates of the minimum and
 * maximum temperature points, temperature statistics and a scale.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
class OlmtOutput {
    val pTempImg = ShortArray(0)
    val pRGBColorImg = ByteArray(0)
    var minTempPointX = 0
        private set
    var minTempPointY = 0
        private set
    var maxTempPointX = 0
        private set
    var maxTempPointY = 0
        private set
    var centerTemp = 0f
        private set
    var globalMaxTemp = 0f
        private set
    var globalMinTemp = 0f
        private set
    var globalMean = 0f
        private set
    var showMaxTemp = 0f
        private set
    var showMinTemp = 0f
        private set
    /**
     * Unlike the fields above, scale has a public setter.
     */
    var scale = 0
}
