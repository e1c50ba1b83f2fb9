/*
 * Maps each picker category to the MIME pattern that startFilePicker sets on its intent.
 */
package hik.common.yyrj.businesscommon.utils

enum class FileType(val mimeType:String) {
    Photo("image/*"),
    Video("video/*"),
    Audio("audio/*"),
    AllFIle("*/*"),
}
