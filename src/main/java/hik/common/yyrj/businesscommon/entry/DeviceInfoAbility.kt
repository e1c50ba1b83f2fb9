/*
 * Describes a device's capability flags and display settings, and makes them Parcelable so they
 * can pass between Android components. writeToParcel writes the fields in declaration order, and
 * the Parcel constructor reads them back in that same order, so the two must always change
 * together.
 */
package hik.common.yyrj.businesscommon.entry

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class DeviceInfoAbility(
    val isSupportGPSControl: Boolean,
    var fuseMode: String? = null,
    var pseudoColorRange: String? = null,
    val isSupportManualControl: Boolean,
    var isSupportLaser: Boolean,
    var level: Int?
) : Parcelable {
    /**
     * Each boolean is restored as "byte is not zero", and level is read back as a nullable Int
     * through readValue.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isSupportGPSControl) 1 else 0)
        parcel.writeString(fuseMode)
        parcel.writeString(pseudoColorRange)
        parcel.writeByte(if (isSupportManualControl) 1 else 0)
        parcel.writeByte(if (isSupportLaser) 1 else 0)
        // writeValue keeps a null level distinct from any number, which writeInt could not do.
        parcel.writeValue(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceInfoAbility> {
        override fun createFromParcel(parcel: Parcel): DeviceInfoAbility {
            return DeviceInfoAbility(parcel)
        }

        override fun newArray(size: Int): Array<DeviceInfoAbility?> {
            return arrayOfNulls(size)
        }
    }
}
