/*
 * Carries one device's connection and login details and lets Android pass them between components
 * as a Parcelable. writeToParcel writes ten values in a fixed order, and CREATOR reads them back
 * in the same order through the ten-argument constructor, so the two lists must change together.
 * The shorter constructor sets nine fields, defaulting hanlder and channelNo to -1 and the strings
 * to empty, and leaves supportAudioTalk at true.
 */
package hik.common.yyrj.businesscommon.entry

import android.os.Parcel
import android.os.Parcelable

class LoginInfoModel : Parcelable {
    var ipAddress: String = ""
    var port: Int = 0
    var userName: String = ""
    var psw: String = ""
    var hanlder: Int = -1
    var channelNo: Int = -1
    var serialNo: String = ""
    var deviceTypeAlias: String = ""
    var buildVersion: String = ""
    var supportAudioTalk = true

    @JvmOverloads
    constructor(
        ipAddress: String,
        port: Int,
        userName: String,
        psw: String,
        hanlder: Int = -1,
        channelNo: Int = -1,
        serialNo: String = "",
        deviceTypeAlias: String = "",
        buildVersion: String = ""
    ) {
        this.ipAddress = ipAddress
        this.port = port
        this.userName = userName
        this.psw = psw
        this.hanlder = hanlder
        this.channelNo = channelNo
        this.serialNo = serialNo
        this.deviceTypeAlias = deviceTypeAlias
        this.buildVersion = buildVersion
    }

    /**
     * Only this constructor sets supportAudioTalk, which is why createFromParcel uses it to
     * restore all ten values.
     */
    constructor(
        ipAddress: String,
        port: Int,
        userName: String,
        psw: String,
        hanlder: Int,
        channelNo: Int,
        serialNo: String,
        deviceTypeAlias: String,
        buildVersion: String,
        supportAudioTalk: Boolean
    ) {
        this.ipAddress = ipAddress
        this.port = port
        this.userName = userName
        this.psw = psw
        this.hanlder = hanlder
        this.channelNo = channelNo
        this.serialNo = serialNo
        this.deviceTypeAlias = deviceTypeAlias
        this.buildVersion = buildVersion
        this.supportAudioTalk = supportAudioTalk
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.ipAddress)
        out.writeInt(this.port)
        out.writeString(this.userName)
        out.writeString(this.psw)
        out.writeInt(this.hanlder)
        out.writeInt(this.channelNo)
        out.writeString(this.serialNo)
        out.writeString(this.deviceTypeAlias)
        out.writeString(this.buildVersion)
        // The Boolean travels as an Int: true is written as 1 and false as 0, and the reader
        // treats any non-zero value as true.
        out.writeInt(if (this.supportAudioTalk) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfoModel> =
            object : Parcelable.Creator<LoginInfoModel> {
                override fun createFromParcel(parcel: Parcel): LoginInfoModel {
                    // Each readString result is forced non-null with !!, so a parcel holding null
                    // at any of these positions throws here instead of building the object.
                    return LoginInfoModel(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                // Supplies the typed array that Parcelable arrays need; every slot starts as null.
                override fun newArray(size: Int): Array<LoginInfoModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
