/*
 * Maps the three temperature units to the integer ids 0, 1 and 2, converting both ways through
 * serialize and deserialize.
 */
package hik.common.yyrj.businesscommon.entry

enum class ThermometryUnitType_1_6(val value: Int) : IEnum<ThermometryUnitType_1_6> {
  ThermometryUnitTypeCelsius(0),//温度单位对应id：摄氏度C
  ThermometryUnitTypeFahrenheit(1),//温度单位对应id：华氏度F
  ThermometryUnitTypeKelvin(2);//温度单位对应id：K

  override fun serialize(): Int {
    return this.value
  }

  /**
   * An id outside 0 to 2, such as 3, throws IllegalArgumentException; as an instance method it is
   * called on any existing constant.
   */
  override fun deserialize(value: Int): ThermometryUnitType_1_6 {
    return when (value) {
      0 -> ThermometryUnitTypeCelsius
      1 -> ThermometryUnitTypeFahrenheit
      2 -> ThermometryUnitTypeKelvin
      else -> throw IllegalArgumentException("There is not enum names with [${value}] of type Gender exists! ")
    }
  }
}
