/*
 * Temperature units with numeric codes and label string resources; Jackson maps JSON integers to
 * units through fromCode.
 */
package hik.business.yyrj.hikthermalmobileconfig.model.settings

import com.fasterxml.jackson.annotation.JsonCreator
import hik.business.yyrj.hikthermalmobileconfig.StringRes

enum class TemperatureUnit(val code: Int, val labelResId: Int) {
    DEGREE(0, StringRes.unit_degree),
    FAHRENHEIT(1, StringRes.unit_fahrenheit),
    KELVIN(2, StringRes.unit_kelvin);

    companion object {
        @JsonCreator
        fun fromCode(code: Int): TemperatureUnit? {
            return values().find { it.code == code }
        }
    }
}
