/*
 * A Jackson XML binding of the Range element that is also Parcelable by hand, so it can travel in
 * a Bundle or Intent. Unknown elements are skipped when reading.
 */
package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * The palettes a device offers, kept as the range string the ability document gives.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaletteMode(
    @JacksonXmlProperty(localName = "Range")
    var range: String? = null
) : Parcelable {
    /**
     * Writes only range. createFromParcel must read fields in the same order, so a new field needs
     * both sides changed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(range)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaletteMode> = object : Parcelable.Creator<PaletteMode> {
            override fun createFromParcel(parcel: Parcel): PaletteMode {
                // readString returns null when null was written, so a missing range comes back as
                // the same null default.
                return PaletteMode(parcel.readString())
            }

            override fun newArray(size: Int): Array<PaletteMode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
