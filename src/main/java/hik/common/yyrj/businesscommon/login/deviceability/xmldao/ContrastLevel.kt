/*
 * Holds a contrast default, maximum and minimum as strings read from the Default, Max and Min XML
 * elements. It parcels them as three strings.
 */
package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ContrastLevel(
    @JacksonXmlProperty(localName = "Default")
    var default: String,
    @JacksonXmlProperty(localName = "Max")
    var max: String,
    @JacksonXmlProperty(localName = "Min")
    var min: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(default)
        parcel.writeString(max)
        parcel.writeString(min)
    }

    /**
     * Returns 0 because writeToParcel writes only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContrastLevel> = object : Parcelable.Creator<ContrastLevel> {
            override fun createFromParcel(parcel: Parcel): ContrastLevel {
                // Reads the three strings back in write order: default, max, min. The constructor
                // takes non-null strings, so each !! throws NullPointerException if the parcel
                // yields null.
                return ContrastLevel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContrastLevel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
