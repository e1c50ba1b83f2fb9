/*
 * Maps integer codes to PseudoColor_1_6 values using the same code table as getPseudoColorByValue,
 * with HotWhite as the default.
 */
package hik.common.yyrj.businesscommon.entry

fun getPseudoColorByValue_1_6(value: Int) : PseudoColor_1_6{
    // Unlisted codes, including 2–8 and anything outside 0–21, return HotWhite instead of failing.
    return when(value){
        0-> PseudoColor_1_6.HotWhite
        1-> PseudoColor_1_6.HotBlack
        9-> PseudoColor_1_6.Fuse1
        10-> PseudoColor_1_6.Rainbow
        11-> PseudoColor_1_6.Fuse2
        12-> PseudoColor_1_6.IronRed1
        13-> PseudoColor_1_6.IronRed2
        14-> PseudoColor_1_6.Puce
        15-> PseudoColor_1_6.Color1
        16-> PseudoColor_1_6.Color2
        17-> PseudoColor_1_6.IceFire
        18-> PseudoColor_1_6.Rain
        19-> PseudoColor_1_6.HotRed
        20-> PseudoColor_1_6.HotGreen
        21-> PseudoColor_1_6.DeepBlue
        else-> PseudoColor_1_6.HotWhite
    }
}
