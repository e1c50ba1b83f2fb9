/*
 * Holds a brightness default, maximum and minimum read from the Default, Max and Min XML elements,
 * skipping any unknown elements. It can also travel through an Android Parcel as three ints.
 */
package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class BrightnessLevel(
    @JacksonXmlProperty(localName = "Default")
    var default: Int,
    @JacksonXmlProperty(localName = "Max")
    var max: Int,
    @JacksonXmlProperty(localName = "Min")
    var min: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(default)
        parcel.writeInt(max)
        parcel.writeInt(min)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrightnessLevel> = object : Parcelable.Creator<BrightnessLevel> {
            override fun createFromParcel(parcel: Parcel): BrightnessLevel {
                // Reads the ints back in the order writeToParcel wrote them: default, max, min.
                // All three share one type, so changing either order would silently swap values
                // instead of failing.
                return BrightnessLevel(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<BrightnessLevel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
