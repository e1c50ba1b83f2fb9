/*
 * Holds a digital zoom default as an int and its range as unparsed text, read from the Default and
 * Range XML elements, and parcels both. Unlike BrightnessLevel and ContrastLevel it is a plain
 * class, so it has no generated equals, hashCode or copy.
 */
package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class DigitalZoom(
    @JacksonXmlProperty(localName = "Default")
    var default: Int,
    @JacksonXmlProperty(localName = "Range")
    var range: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(default)
        parcel.writeString(range)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalZoom> = object : Parcelable.Creator<DigitalZoom> {
            override fun createFromParcel(parcel: Parcel): DigitalZoom {
                // Reads the int and then the string, matching writeToParcel's order. A null range
                // throws through !!.
                return DigitalZoom(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DigitalZoom?> {
                return arrayOfNulls(size)
            }
        }
    }
}
