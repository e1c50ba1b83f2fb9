/*
 * Gives each of the two temperature drift types a fixed integer code, 0 or 1.
 */
package com.dalsabex.thermallib

enum class TempDriftType(val value: Int) {
    TEMP_DRIFT_ALGORITHM(0),
    TEMP_DRIFT_NUC(1)
}
