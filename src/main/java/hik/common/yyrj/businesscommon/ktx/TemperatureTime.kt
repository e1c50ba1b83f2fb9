/*
 * Formats and parses date strings in the default locale, and converts temperatures between Celsius
 * and the unit picked by ThermometryUnitType. The time helpers treat yyyy-MM-dd HH:mm:ss as the
 * stored form. On a parse failure they return an empty string or false instead of throwing. The
 * temperature helpers return Celsius values unchanged and hand the other units to Float and Int
 * extensions.
 */
package hik.common.yyrj.businesscommon.ktx

import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//获取当前时间
fun currentTime(): String {
  // A new formatter is built on each call, so callers never share SimpleDateFormat state.
  val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
  return simpleDateFormat.format(Date())
}

fun formatOneDecimal(value: Float): String {
  val decimalFormat = DecimalFormat("0.0")
  val symbols = DecimalFormatSymbols()
  symbols.decimalSeparator = '.'
  // This truncates toward zero rather than rounding: 36.79 gives 36.7 and -1.25 gives -1.2. The
  // separator is forced to '.' in every locale.
  decimalFormat.roundingMode = RoundingMode.DOWN
  decimalFormat.decimalFormatSymbols = symbols
  return decimalFormat.format(value)
}

/**
 * 时间转化
 */
fun reformatTime(
  resultPattern: String,
  time: String
): String {
  val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
  try {
    val tempDate = simpleDateFormat.parse(time)
    val resultSdf = SimpleDateFormat(resultPattern, Locale.getDefault())
    return resultSdf.format(tempDate!!)
  } catch (e: ParseException) {
    e.printStackTrace()
  }
  // Only reached after a ParseException, so input that cannot be parsed yields an empty string.
  return ""
}

/**
 * 判断温度单位
 */
fun convertToCelsius(temperatureUnit:ThermometryUnitType,temperature:Float):Float{
  //将温度转化为摄氏度
  return when (temperatureUnit) {
    ThermometryUnitType.ThermometryUnitTypeCelsius -> {
      (temperature)
    }
    ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
      (temperature.toCelsius())
    }
    ThermometryUnitType.ThermometryUnitTypeKelvin -> {
      (temperature.kelvinToCelsius())
    }
  }
}



/**
 * 判断温度单位
 */
fun convertFromCelsius(temperatureUnit:ThermometryUnitType,temperature:Float):Float{
  // The when has no else and covers every ThermometryUnitType, so a new unit fails compilation
  // until each converter handles it.
  return when (temperatureUnit) {
    ThermometryUnitType.ThermometryUnitTypeCelsius -> {
      (temperature)
    }
    ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
      (temperature.toFahrenheit())
    }
    ThermometryUnitType.ThermometryUnitTypeKelvin -> {
      (temperature.toKelvin())
    }
  }
}

/**
 * 根据单位类型返回单位符号
 */
fun unitSymbol(type:Int):String{
  // Any code other than 0 or 1, including negative codes, maps to K.
  return when(type){
    0 -> "℃"
    1 -> "℉"
    else -> "K"
  }
}

/**
 * 判断温度单位
 */
fun convertIntTemperature(temperatureUnit:ThermometryUnitType,temperature:Int):Int{
  return when (temperatureUnit) {
    ThermometryUnitType.ThermometryUnitTypeCelsius -> {
      (temperature)
    }
    ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
      (temperature.toFahrenheitInt())
    }
    ThermometryUnitType.ThermometryUnitTypeKelvin -> {
      (temperature.toKelvinInt())
    }
  }
}

/**
 * Description:判断是否是今天
 */
fun isToday(time: String): Boolean {
  try {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // 今天
    val today = sdf.format(Date(System.currentTimeMillis()))
    // The day-only pattern reads the leading date and ignores a trailing time, so full timestamps
    // are compared by calendar day.
    val timeDate = sdf.parse(time) // 指定时间的时间
    val tempDate=sdf.format(timeDate!!)
    return today == tempDate
  } catch (e: ParseException) {
    e.printStackTrace()
    return false
  }
}
