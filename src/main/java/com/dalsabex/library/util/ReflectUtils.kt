/*
 * Reads and writes a named field through reflection. It opens access to the field first, and
 * prints the stack trace instead of throwing when the field is missing or can't be accessed.
 */
package com.dalsabex.library.util

import java.lang.reflect.Field

object ReflectUtils {
    fun <T> getFieldValue(tClass: Class<*>, obj: Any, fieldName: String): T? {
        try {
            // getDeclaredField only finds fields declared on tClass itself, not fields it
            // inherits.
            val field = tClass.getDeclaredField(fieldName)
            field.isAccessible = true
            // The cast to T is unchecked, so a wrong type argument fails where the caller uses the
            // value. Either caught exception leads to a null result.
            return field[obj] as T?
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    fun setFieldValue(tClass: Class<*>, obj: Any, fieldName: String, value: Any) {
        try {
            val field = tClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field[obj] = value
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
