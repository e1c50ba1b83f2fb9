package hik.common.yyrj.businesscommon.entry

/**
 * @Description: 枚举类接口。
 */
interface IEnum<E> {
    /**
     * 反序列化。
     *
     * @param value 值。
     * @return 反序列化生成的枚举类。
     */
    fun deserialize(value: Int): E
    /**
     * 序列化。
     */
    fun serialize(): Int
}
