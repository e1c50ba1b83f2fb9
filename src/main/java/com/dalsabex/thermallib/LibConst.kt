/*
 * Groups string keys and the two fuseModel values, "0" and "1", as compile-time constants.
 */
package com.dalsabex.thermallib

object LibConst {

    const val TemperatureUnit = "TemperatureUnit"

    const val fuseSetting = "fuseSetting"

    const val fuseModel = "fuseModel"

    const val fuseing = "fuseing"

    const val fuseModel_Thermal = "0"

    const val fuseModel_Fusion = "1"

    /**
     * The name lacks the "t" that the stored key text has.
     */
    const val f2_emperatureUnit = "f2_temperatureUnit"


    const val alarmkey = "alarmkey"

    const val isJumpToLogFragment = "isJumpToLogFragment"
}
