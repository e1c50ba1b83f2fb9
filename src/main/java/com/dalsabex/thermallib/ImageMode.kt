/*
 * Pairs each image mode with an Int code, here equal to its ordinal.
 */
package com.dalsabex.thermallib

enum class ImageMode(val value:Int) {
    ALL_IMAGE_MODE(0),
    THERMAL_IMAGE_MODE(1),
    MAX_MODE(2)
}
