/*
 * Gson adapter mapping an enum-like type to and from a JSON integer through an IEnum instance.
 */
package hik.common.yyrj.businesscommon.entry

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/*** 枚举类型适配器  */
class EnumTypeAdapter<E> : JsonDeserializer<E>, JsonSerializer<E> {
    /**
     * Used only on read, where its deserialize turns a number into a value.
     */
    private val enum: IEnum<E>

    constructor(enum: IEnum<E>) {
        this.enum = enum
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): E? {
        // Reads the element as an int; a non-numeric element fails there.
        return if (json != null) enum.deserialize(json.asInt) else null
    }

    override fun serialize(
        o: E?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        // Values not implementing IEnum serialize to null.
        return (if (o is IEnum<*>) JsonPrimitive(o.serialize()) else null)
    }
}
