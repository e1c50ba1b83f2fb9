/*
 * Maps integer codes to the pseudo-color and temperature-unit enums; each lookup returns a default
 * for any code it does not list.
 */
package hik.common.yyrj.businesscommon.entry

fun getPseudoColorByValue(value: Int) : PseudoColor{
    // Codes 2–8, negative codes and codes above 21 fall through to HotWhite, the same result as
    // code 0.
    return when(value){
        0->PseudoColor.HotWhite
        1->PseudoColor.HotBlack
        9->PseudoColor.Fuse1
        10->PseudoColor.Rainbow
        11->PseudoColor.Fuse2
        12->PseudoColor.IronRed1
        13->PseudoColor.IronRed2
        14->PseudoColor.Puce
        15->PseudoColor.Color1
        16->PseudoColor.Color2
        17->PseudoColor.IceFire
        18->PseudoColor.Rain
        19->PseudoColor.HotRed
        20->PseudoColor.HotGreen
        21->PseudoColor.DeepBlue
        else->PseudoColor.HotWhite
    }
}


fun getThermometryUnitType(value: Int):ThermometryUnitType{
    // Any code other than 0, 1 or 2 yields Celsius.
    return when (value){
        0->ThermometryUnitType.ThermometryUnitTypeCelsius
        1->ThermometryUnitType.ThermometryUnitTypeFahrenheit
        2->ThermometryUnitType.ThermometryUnitTypeKelvin
        else->ThermometryUnitType.ThermometryUnitTypeCelsius
    }
}
