/*
 * Holds the maximum, minimum and average temperature for one region type.
 */
package com.dalsabex.f1module.bean

data class CTmpInfo(val regiontype:Int,val maxTmp:Float,val minTmp:Float,val avrTmp:Float)
