/*
 * Extension helpers that turn numeric error codes from several device layers into localized
 * messages, open the phone dialer, and set an EditText hint with its own text size. Each error
 * function logs the code at debug level and then matches it against a when table of string
 * resources. Codes with no entry fall through to a generic format string that embeds the number.
 * The helpers share no state and only need a Context or Fragment that can resolve the app's
 * resources.
 */
package hik.common.yyrj.businesscommon.ktx

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText
import androidx.fragment.app.Fragment
import hik.common.yyrj.businesscommon.R
import com.common.base.util.log.Logger

/**
 * Uses ACTION_DIAL, so the dialer opens with the number filled in but places no call and needs no
 * call permission.
 */
fun Context.dialPhone(phoneNum: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    val data = "tel:$phoneNum"
    intent.data = Uri.parse(data)
    // If no installed app handles the dial intent, the failure is logged and the caller does not
    // crash.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.error("ContextKtx", "e:$e")
    }
}

fun Context.getNetSdkErrorString(errorCode: Int): String {
    Logger.debug("getNetSdkErrorString", "errorCode: $errorCode")
    // An unlisted code such as 3 reaches the else branch and produces the generic message
    // formatted with 3.
    return when (errorCode) {
        1 -> {
            getString(R.string.TheUsernameOrPasswordIsIncorrect)
        }
        2 -> {
            getString(R.string.InsufficientAuthority)
        }
        4 -> {
            getString(R.string.IncorrectChannelNo)
        }
        5 -> {
            getString(R.string.TheTotalNumberOfConnectionsExceededTheMaximum)
        }
        6 -> {
            getString(R.string.VersionMismatch)
        }
        7 -> {
            getString(R.string.DeviceConnectionFailed)
        }
        8 -> {
            getString(R.string.FailedToSendMessageToDevice)
        }
        9 -> {
            getString(R.string.FailedToReceiveDataFromTheDevice)
        }
        10 -> {
            getString(R.string.RecevingDataFromServerIsTimeout)
        }
        11 -> {
            getString(R.string.SendingDataError)
        }
        13 -> {
            getString(R.string.YouDoNotHaveThisPermission)
        }
        17 -> {
            getString(R.string.ParameterError)
        }
        23 -> {
            getString(R.string.DeviceNotSupported)
        }
        29 -> {
            getString(R.string.DeviceOperationFailed)
        }
        41 -> {
            getString(R.string.SDKResourceAllocationError)
        }
        43 -> {
            getString(R.string.BufferIsTooSmall)
        }
        47 -> {
            getString(R.string.TheUserDoesntExist)
        }
        153 -> {
            getString(R.string.TheUserIsLocked)
        }
        250 -> {
            getString(R.string.DeviceNotActivatedWAMTOCKM)
        }
        else -> {
            getString(R.string.yyrj_businesscommon_kNetDvrError, errorCode)
        }
    }
}

fun Fragment.getNetSdkErrorString(errorCode: Int): String {
    Logger.debug("getNetSdkErrorString", "errorCode: $errorCode")
    // This table differs from the Context version: 23, 41 and 43 have no entry here and fall
    // through to the generic message, while 1102 is handled only here.
    return when (errorCode) {
        1 -> {
            getString(R.string.TheUsernameOrPasswordIsIncorrect)
        }
        2 -> {
            getString(R.string.InsufficientAuthority)
        }
        4 -> {
            getString(R.string.IncorrectChannelNo)
        }
        5 -> {
            getString(R.string.TheTotalNumberOfConnectionsExceededTheMaximum)
        }
        6 -> {
            getString(R.string.VersionMismatch)
        }
        7 -> {
            getString(R.string.DeviceConnectionFailed)
        }
        8 -> {
            getString(R.string.FailedToSendMessageToDevice)
        }
        9 -> {
            getString(R.string.FailedToReceiveDataFromTheDevice)
        }
        10 -> {
            getString(R.string.RecevingDataFromServerIsTimeout)
        }
        11 -> {
            getString(R.string.SendingDataError)
        }
        13 -> {
            getString(R.string.YouDoNotHaveThisPermission)
        }
        17 -> {
            getString(R.string.ParameterError)
        }
        29 -> {
            getString(R.string.DeviceOperationFailed)
        }
        47 -> {
            getString(R.string.TheUserDoesntExist)
        }
        153 -> {
            getString(R.string.TheUserIsLocked)
        }
        250 -> {
            getString(R.string.DeviceNotActivatedWAMTOCKM)
        }
        1102 -> {
            getString(R.string.EquipmentIsBeingUpgraded)
        }
        else -> {
            getString(R.string.yyrj_businesscommon_kNetDvrError, errorCode)
        }
    }
}

fun Context.getSadpErrorString(errorCode: Int): String {
    Logger.debug("getSadpErrorString", "errorCode: $errorCode")
    // SADP codes use their own numbers but can share messages with the NetSDK table; for example,
    // 2005 gives the same text as NetSDK code 17.
    return when (errorCode) {
        2005 -> {
            getString(R.string.ParameterError)
        }
        2011 -> {
            getString(R.string.RecevingDataFromServerIsTimeout)
        }
        2015 -> {
            getString(R.string.FailedToSendMessageToDevice)
        }
        2021 -> {
            getString(R.string.TheDeviceIsActivated)
        }
        else -> {
            getString(R.string.yyrj_businesscommon_kSadpError, errorCode)
        }
    }
}

fun Context.getXmlErrorString(errorCode: Int): String {
    Logger.debug("getXmlErrorString", "errorCode: $errorCode")
    // There is no per-code table here, so every XML error code, including zero or negative ones,
    // goes into one generic formatted message.
    return getString(R.string.yyrj_businesscommon_kXmlError, errorCode)
}

fun setHintWithSize(editText: EditText, hintText: String, textSize: Int) {
    val hint = SpannableString(hintText)
    // The second argument sets the size in density-independent pixels, so 14 means 14dp rather
    // than 14 raw pixels.
    val absSizeSpan = AbsoluteSizeSpan(textSize, true)
    // The span runs from 0 to the hint's length, so it resizes only the hint text and not the text
    // the user types.
    hint.setSpan(absSizeSpan, 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The hint is wrapped in an immutable SpannedString before it is assigned.
    editText.hint = SpannedString(hint)
}
