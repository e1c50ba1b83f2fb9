/*
 * Holds the center, minimum, maximum and average temperatures as floats.
 */
package com.dalsabex.f1module.bean

data class TmpInfo(val centerTmp:Float,val minTmp:Float,val maxTmp:Float,val avrTmp:Float)
