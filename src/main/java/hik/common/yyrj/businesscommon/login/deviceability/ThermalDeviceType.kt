/*
 * Maps the device-type strings found in capability replies to enum constants, for both Jackson and
 * Android Parcels. Jackson writes a constant as its value string through @JsonValue and reads it
 * back through from, which throws IllegalArgumentException for any string that matches no
 * constant. Parcels carry the constant's name instead, and CREATOR restores it with valueOf.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * 能力解析中 DeviceType小类设备类型
 */
enum class ThermalDeviceType(@get:JsonValue val value: String) : Parcelable {

    COMMERCIAL_VISION_SINGLE_DEVICE_NO("DS-2TS03"),

    //双光谱(双目)
    COMMERCIAL_VISION_DOUBLE_DEVICE_NO("DS-2TS16"),

    //望远镜
    COMMERCIAL_VISION_TELESCOPE_DEVICE_NO("DS-2TR03"),

    /**
     * Number-like values such as "0" and "1" are plain strings, and from matches them only by
     * exact string equality.
     */
    COMMERCIAL_VISION_PERSON_DEVICE_NO("0"),

    COMMERCIAL_VISION_INDUSTRY_DEVICE_NO("1"),

    COMMERCIAL_VISION_THERMAL_E7_SINGLE_DEVICE("E7"),

    THERMAL_DEVICE_NO("Thermal Device");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes name rather than value, which must stay paired with createFromParcel reading it
        // back through valueOf.
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThermalDeviceType> {
            override fun createFromParcel(parcel: Parcel) =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ThermalDeviceType>(size)
        }

        /**
         * @param stringValue 字符串值
         *
         * @return对象
         */
        @JsonCreator
        @JvmStatic
        fun from(stringValue: String): ThermalDeviceType =
            values().find { it.value == stringValue } ?: throw IllegalArgumentException(
                "unknown value '$stringValue'  for ThermalDeviceType"
            )
    }
}
