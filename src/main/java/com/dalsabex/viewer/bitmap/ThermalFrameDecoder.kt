package com.dalsabex.viewer.bitmap

import binary.layout.annotation.FieldOrder
import binary.layout.annotation.StructLayout
import com.sun.jna.Structure
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Converts the thermal module's native structures to and from their byte layout. A structure is
 * either a JNA [Structure] or a class marked [StructLayout], whose [FieldOrder] fields are laid
 * out one after the other, packed and little-endian (padding is spelt out as reserved fields):
 * byte, short, int, long, float and double values, arrays of them, nested structures and arrays
 * of structures (a null element takes the room of a default one).
 */
object ThermalFrameDecoder {

    /** The bytes of [struct], or null when it is neither kind of structure. */
    fun decode(struct: Any): ByteArray? {
        if (struct is Structure) {
            struct.write()
            return struct.pointer.getByteArray(0, struct.size())
        }
        if (!struct.javaClass.isAnnotationPresent(StructLayout::class.java)) return null
        val buffer = ByteBuffer.allocate(sizeOf(struct.javaClass)).order(ByteOrder.LITTLE_ENDIAN)
        write(struct, buffer)
        return buffer.array()
    }

    /**
     * Fills [struct] from [data], read from its start; a structure longer than the data keeps its
     * values past the end. Returns false when [struct] is neither kind of structure.
     */
    fun decode(struct: Any, data: ByteArray): Boolean {
        if (struct is Structure) {
            struct.pointer.write(0, data, 0, minOf(data.size, struct.size()))
            struct.read()
            return true
        }
        if (!struct.javaClass.isAnnotationPresent(StructLayout::class.java)) return false
        read(struct, ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN))
        return true
    }

    fun decodeInto(struct: Any, data: ByteArray): Boolean = decode(struct, data)

    private fun fields(type: Class<*>): List<Field> =
        type.declaredFields
            .filter { it.isAnnotationPresent(FieldOrder::class.java) }
            .sortedBy { it.getAnnotation(FieldOrder::class.java)!!.order }
            .onEach { it.isAccessible = true }

    private fun sizeOf(type: Class<*>): Int {
        val proto = type.getDeclaredConstructor().newInstance()
        return fields(type).sumOf { sizeOfValue(it.type, it.get(proto)) }
    }

    private fun sizeOfValue(type: Class<*>, value: Any?): Int = when {
        type == java.lang.Byte.TYPE -> 1
        type == java.lang.Short.TYPE -> 2
        type == Integer.TYPE || type == java.lang.Float.TYPE -> 4
        type == java.lang.Long.TYPE || type == java.lang.Double.TYPE -> 8
        type.isArray -> {
            val length = java.lang.reflect.Array.getLength(value!!)
            if (length == 0) 0 else length * sizeOfValue(type.componentType!!, java.lang.reflect.Array.get(value, 0))
        }
        else -> sizeOf(type)
    }

    private fun write(struct: Any, buffer: ByteBuffer) {
        for (field in fields(struct.javaClass)) {
            writeValue(field.type, field.get(struct), buffer)
        }
    }

    private fun writeValue(type: Class<*>, value: Any?, buffer: ByteBuffer) {
        when {
            type == java.lang.Byte.TYPE -> buffer.put(value as Byte)
            type == java.lang.Short.TYPE -> buffer.putShort(value as Short)
            type == Integer.TYPE -> buffer.putInt(value as Int)
            type == java.lang.Float.TYPE -> buffer.putFloat(value as Float)
            type == java.lang.Long.TYPE -> buffer.putLong(value as Long)
            type == java.lang.Double.TYPE -> buffer.putDouble(value as Double)
            type.isArray -> {
                val component = type.componentType!!
                for (i in 0 until java.lang.reflect.Array.getLength(value!!)) {
                    writeValue(component, java.lang.reflect.Array.get(value, i), buffer)
                }
            }
            value == null -> buffer.position(buffer.position() + sizeOf(type))
            else -> write(value, buffer)
        }
    }

    private fun read(struct: Any, buffer: ByteBuffer) {
        for (field in fields(struct.javaClass)) {
            if (!buffer.hasRemaining()) return
            val type = field.type
            if (type.isPrimitive) {
                if (buffer.remaining() < sizeOfValue(type, null)) return
                field.set(struct, readPrimitive(type, buffer))
            } else if (type.isArray) {
                readArray(field.get(struct)!!, buffer)
            } else {
                val nested = field.get(struct) ?: type.getDeclaredConstructor().newInstance().also { field.set(struct, it) }
                read(nested, buffer)
            }
        }
    }

    private fun readArray(array: Any, buffer: ByteBuffer) {
        val component = array.javaClass.componentType!!
        for (i in 0 until java.lang.reflect.Array.getLength(array)) {
            if (!buffer.hasRemaining()) return
            if (component.isPrimitive) {
                if (buffer.remaining() < sizeOfValue(component, null)) return
                java.lang.reflect.Array.set(array, i, readPrimitive(component, buffer))
            } else if (component.isArray) {
                readArray(java.lang.reflect.Array.get(array, i)!!, buffer)
            } else {
                val element = java.lang.reflect.Array.get(array, i)
                    ?: component.getDeclaredConstructor().newInstance().also { java.lang.reflect.Array.set(array, i, it) }
                read(element, buffer)
            }
        }
    }

    private fun readPrimitive(type: Class<*>, buffer: ByteBuffer): Any = when (type) {
        java.lang.Byte.TYPE -> buffer.get()
        java.lang.Short.TYPE -> buffer.short
        Integer.TYPE -> buffer.int
        java.lang.Float.TYPE -> buffer.float
        java.lang.Long.TYPE -> buffer.long
        else -> buffer.double
    }
}
