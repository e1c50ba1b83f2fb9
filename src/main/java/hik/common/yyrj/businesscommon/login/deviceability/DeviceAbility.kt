/*
 * Holds the camera capabilities read from a CAMERAPARA XML root and moves them between Android
 * components through Parcel. writeToParcel and CREATOR must agree on one field order. Each
 * nullable nested object is preceded by a presence int, 0 or 1, so the reader knows whether to
 * call that type's CREATOR.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

import hik.common.yyrj.businesscommon.login.deviceability.xmldao.BrightnessLevel
import hik.common.yyrj.businesscommon.login.deviceability.xmldao.ContrastLevel
import hik.common.yyrj.businesscommon.login.deviceability.xmldao.DigitalZoom
import hik.common.yyrj.businesscommon.login.deviceability.xmldao.PaletteMode

@JacksonXmlRootElement(localName = "CAMERAPARA")
@Keep
data class DeviceAbility(
    /**
     * 画质调整
     */
    val brighnessLevel: BrightnessLevel? = null,
    val contrastLevel: ContrastLevel? = null,

    /**
     * 变倍转动控制
     */
    var digitalZoom: DigitalZoom? = null,

    val isSupportGPSControl: Boolean,

    var fuseMode: String? = null,

    var pseudoColor: PaletteMode? = null,

    val isSupportManualControl: Boolean,

    var isSupportLaser: Boolean,

    var level: Int?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in exactly the order createFromParcel reads them. Reordering or adding a write
     * without the matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // 可空字段先写入是否存在的标记（0 为空，1 有值）
        if (brighnessLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            brighnessLevel.writeToParcel(parcel, p1)
        }

        if (contrastLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contrastLevel.writeToParcel(parcel, p1)
        }

        if (digitalZoom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // digitalZoom is a var, so Kotlin cannot smart-cast it after the null check, hence the
            // !!.
            digitalZoom!!.writeToParcel(parcel, p1)
        }

        // Booleans go out as 1 or 0 and are read back as true when the value is non-zero.
        parcel.writeInt(if (isSupportGPSControl) 1 else 0)
        // writeString accepts null and readString returns it, so fuseMode needs no presence flag.
        parcel.writeString(fuseMode)

        if (pseudoColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pseudoColor!!.writeToParcel(parcel, p1)
        }

        parcel.writeInt(if (isSupportManualControl) 1 else 0)
        parcel.writeInt(if (isSupportLaser) 1 else 0)

        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // level 3 writes the ints 1 then 3, while a null level writes only 0.
            parcel.writeInt(level!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceAbility> {
            override fun createFromParcel(parcel: Parcel): DeviceAbility {
                // Arguments are evaluated left to right, so this positional list follows the write
                // order. Each readInt() == 0 consumes a presence flag before the nested CREATOR
                // reads its body.
                return DeviceAbility(
                    if (parcel.readInt() == 0) null else BrightnessLevel.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else ContrastLevel.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else DigitalZoom.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PaletteMode.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DeviceAbility?> {
                return arrayOfNulls(size)
            }

        }
    }
}
