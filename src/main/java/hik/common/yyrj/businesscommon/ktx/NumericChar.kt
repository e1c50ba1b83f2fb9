/*
 * Checks whether a character is an ASCII digit, '.' or '-'.
 */
package hik.common.yyrj.businesscommon.ktx

/**
 * Description:判断输入是不是数字、小数点或负号
 */
fun Char.isNumericOrSign():Boolean{
  return this in '0'..'9' || this == '.' || this == '-'
}
