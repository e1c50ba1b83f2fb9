/*
 * Stores a position as double longitude and latitude, plus a float altitude.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class GpsInfo (
    val dLongitude: Double,
    val dLatitude : Double,
    val iAltitude : Float
)
