/*
 * Translates between device or engine values, slider indices and the setting enums used by the
 * online view. NumLevel or ScaleLevel sets how many steps a slider has, and each index-to-value
 * function pairs with a value-to-index function for the same setting. Every inner match ends in an
 * else branch, so unknown input never throws and lands on a middle or default entry instead.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * 在线设置 页面 所需已扩展的数据对应的索引
 */
fun getZoomScaleIndexByValue(bit: Int) : Int{
    // Values 0, 2 and 3 keep their own index, and any other value, including negative ones, gives
    // index 1.
    return when(bit){
        0 -> 0
        2 -> 2
        3 -> 3

        else -> 1
    }
}

/**
 * 获取当前于指定刻度等级下的序号
 * @param numLevel 刻度等级
 * @param index 当前的值 即需要转换的值
 */
fun getContrastIndex(numLevel: NumLevel, index: Int): Int {
    // The level picks the set of known values, and a value that matches none of them gives a fixed
    // fallback slot.
    return when(numLevel){
        // Under LV3 only 0 and 100 have their own slots, so 50, 37 or any other value gives 1.
        NumLevel.LV3 -> when (index) {
            0 -> 0
            100 -> 2

            else -> 1
        }
        // Known values step by 20 from 10, so 70 gives 3, and anything else gives 2, which
        // indexToContrast turns back into 50.
        NumLevel.LV5 -> when (index) {
            10 -> 0
            30 -> 1
            50 -> 2
            70 -> 3
            90 -> 4
            else -> 2
        }

        // 40 has no branch of its own and, like any unknown value, reaches 3 through else, which
        // is also the slot indexToContrast gives 40 for.
        NumLevel.LV10 -> when (index){
            10 -> 0
            20 -> 1
            30 -> 2
            50 -> 4
            60 -> 5
            70 -> 6
            80 -> 7
            90 -> 8
            100 -> 9

            else -> 3
        }
    }
}

/**
 * 获取当前于指定刻度等级下的序号
 * @param numLevel 刻度等级
 * @param index 当前的值 即需要转换的值
 */
fun getBrightnessIndex(numLevel: NumLevel, index: Int): Int {
    return when(numLevel){
        // Brightness under LV3 spans only 40 to 60, so 50 or any other unlisted value gives 1.
        NumLevel.LV3 -> when (index) {
            40 -> 0
            60 -> 2

            else -> 1
        }
        // Any unlisted value gives 3, which indexToBrightness turns into 70.
        NumLevel.LV5 -> when (index) {
            10 -> 0
            30 -> 1
            50 -> 2
            70 -> 3
            90 -> 4
            else -> 3
        }

        // Every multiple of 10 from 10 to 100 has its own slot, and 0 or any other value falls to
        // 3, the slot for 40.
        NumLevel.LV10 -> when (index){
            10 -> 0
            20 -> 1
            30 -> 2
            40 -> 3
            50 -> 4
            60 -> 5
            70 -> 6
            80 -> 7
            90 -> 8
            100 -> 9
            else -> 3
        }
    }
}




/**
 * 获取当前的放大倍率
 */
fun indexToZoomScale(scaleLevel: ScaleLevel ,index: Int): Int {
    // The result is the index itself when it is a valid step for the level, otherwise 2. Under LV3
    // an index of 5 gives 2, and under LV4 both 2 and 7 give 2.
    return when(scaleLevel){
        ScaleLevel.LV3 -> when (index) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        ScaleLevel.LV4 -> when (index){
            0 -> 0
            1 -> 1
            3 -> 3
            else -> 2
        }
    }
}

/**
 * 将引擎数据对应转换为内部映射的实体类
 */
fun getZoomScaleByValue(value: Int): ZoomScale {
    // Only the multipliers 1, 2, 4 and 8 are recognised, and any other engine value, such as 3, is
    // treated as double zoom.
    return when (value) {
        1 -> ZoomScale.ScaleOne
        2 -> ZoomScale.ScaleDouble
        4 -> ZoomScale.ScaleFour
        8 -> ZoomScale.ScaleEight
        else -> ZoomScale.ScaleDouble
    }
}


/**
 * 将索引转换为对比度值
 */
fun indexToContrast(numLevel: NumLevel, index: Int): Int {
    return when(numLevel){
        // This reverses getContrastIndex, and under LV3 index 1 or any index outside 0 to 2 gives
        // 50.
        NumLevel.LV3 -> when (index) {
            0 -> 0
            2 -> 100

            else -> 50
        }
        NumLevel.LV5 -> when (index) {
            0 -> 10
            1 -> 30
            2 -> 50
            3 -> 70
            4 -> 90
            else -> 50
        }

        // Index 4 has no branch and reaches 50 through else, which getContrastIndex maps back to
        // 4, so every index from 0 to 9 round-trips.
        NumLevel.LV10 -> when (index){
            0 -> 10
            1 -> 20
            2 -> 30
            3 -> 40
            5 -> 60
            6 -> 70
            7 -> 80
            8 -> 90
            9 -> 100
            else -> 50
        }
    }
}

/**
 * 将索引转换为亮度值
 */
fun indexToBrightness(numLevel: NumLevel, index: Int): Int {
    return when(numLevel){
        // LV3 brightness stays within 40 to 60 around the middle value 50.
        NumLevel.LV3 -> when (index) {
            0 -> 40
            2 -> 60

            else -> 50
        }
        NumLevel.LV5 -> when (index) {
            0 -> 10
            1 -> 30
            2 -> 50
            3 -> 70
            4 -> 90
            else -> 50
        }

        // As with contrast, index 4 gives 50 through else, and getBrightnessIndex maps 50 back to
        // 4.
        NumLevel.LV10 -> when (index){
            0 -> 10
            1 -> 20
            2 -> 30
            3 -> 40
            5 -> 60
            6 -> 70
            7 -> 80
            8 -> 90
            9 -> 100
            else -> 50
        }
    }
}

fun indexToPseudo(index: Int): PseudoColor{
    // Indices 0 to 21 each map to their own color in order, and anything outside that range gives
    // HotWhite.
    return when (index) {
        0 -> PseudoColor.HotWhite
        1 -> PseudoColor.HotBlack
        2 -> PseudoColor.FuseOld
        3 -> PseudoColor.HotRedOld
        4 -> PseudoColor.Num4
        5 -> PseudoColor.Num5
        6 -> PseudoColor.Num6
        7 -> PseudoColor.Num7
        8 -> PseudoColor.Num8
        9 -> PseudoColor.Fuse1
        10 -> PseudoColor.Rainbow
        11 -> PseudoColor.Fuse2
        12 -> PseudoColor.IronRed1
        13 -> PseudoColor.IronRed2
        14 -> PseudoColor.Puce
        15 -> PseudoColor.Color1
        16 -> PseudoColor.Color2
        17 -> PseudoColor.IceFire
        18 -> PseudoColor.Rain
        19 -> PseudoColor.HotRed
        20 -> PseudoColor.HotGreen
        21 -> PseudoColor.DeepBlue
        else -> PseudoColor.HotWhite
    }
}

fun indexToFuse(index: Int): DualOpticalFusion{
    // This uses the same table as getDualOpticalFusionByValue: 0 to 9 map in order, and anything
    // else gives ThermalImaging.
    return when (index) {
        0 -> DualOpticalFusion.ThermalImaging
        1 -> DualOpticalFusion.Fuse
        2 -> DualOpticalFusion.Pip
        3 -> DualOpticalFusion.VisibleLight
        4 -> DualOpticalFusion.FuseBlackWhite
        5 -> DualOpticalFusion.Meadow
        6 -> DualOpticalFusion.Desert
        7 -> DualOpticalFusion.Snowfield
        8 -> DualOpticalFusion.Ocean
        9 -> DualOpticalFusion.City
        else -> DualOpticalFusion.ThermalImaging
    }
}

fun getDualOpticalFusionByValue(index: Int): DualOpticalFusion{
    return when (index) {
        0 -> DualOpticalFusion.ThermalImaging
        1 -> DualOpticalFusion.Fuse
        2 -> DualOpticalFusion.Pip
        3 -> DualOpticalFusion.VisibleLight
        4 -> DualOpticalFusion.FuseBlackWhite
        5 -> DualOpticalFusion.Meadow
        6 -> DualOpticalFusion.Desert
        7 -> DualOpticalFusion.Snowfield
        8 -> DualOpticalFusion.Ocean
        9 -> DualOpticalFusion.City
        else -> DualOpticalFusion.ThermalImaging
    }
}

fun getDualOpticalFusionByString(value: String): DualOpticalFusion{
    // Matching is exact and case-sensitive, so "pip" or "visible" would not match and, like any
    // other unmatched string, would give ThermalImaging.
    return when (value) {
        "thermal" -> DualOpticalFusion.ThermalImaging
        "fusion" -> DualOpticalFusion.Fuse
        "PIP" -> DualOpticalFusion.Pip
        "Visible" -> DualOpticalFusion.VisibleLight
        "fusionB/W" -> DualOpticalFusion.FuseBlackWhite
        "jungle" -> DualOpticalFusion.Meadow
        "desert" -> DualOpticalFusion.Desert
        "snow" -> DualOpticalFusion.Snowfield
        "sea" -> DualOpticalFusion.Ocean
        "city" -> DualOpticalFusion.City
        else -> DualOpticalFusion.ThermalImaging
    }
}


fun getPseudoColorByValue(index: Int) : PseudoColor{
    // Unlike indexToPseudo, 4 to 8 have no branch here, so those values give HotWhite, as does
    // anything below 0 or above 21.
    return when(index){
        0 -> PseudoColor.HotWhite
        1 -> PseudoColor.HotBlack
        2 -> PseudoColor.FuseOld
        3 -> PseudoColor.HotRedOld
        9 -> PseudoColor.Fuse1
        10 -> PseudoColor.Rainbow
        11 -> PseudoColor.Fuse2
        12 -> PseudoColor.IronRed1
        13 -> PseudoColor.IronRed2
        14 -> PseudoColor.Puce
        15 -> PseudoColor.Color1
        16 -> PseudoColor.Color2
        17 -> PseudoColor.IceFire
        18 -> PseudoColor.Rain
        19 -> PseudoColor.HotRed
        20 -> PseudoColor.HotGreen
        21 -> PseudoColor.DeepBlue

        else ->  PseudoColor.HotWhite
    }
}

fun getPseudoColorForTVision(index: Int) : PseudoColor{
    // Only 0, 1, 2, 3, 9 and 19 are recognised here. Every other value gives HotWhite, including
    // values such as 10 that getPseudoColorByValue accepts.
    return when(index){
        0 -> PseudoColor.HotWhite
        1 -> PseudoColor.HotBlack
        2 -> PseudoColor.FuseOld
        3 -> PseudoColor.HotRedOld
        9 -> PseudoColor.Fuse1
        19 -> PseudoColor.HotRed

        else -> PseudoColor.HotWhite
    }
}
