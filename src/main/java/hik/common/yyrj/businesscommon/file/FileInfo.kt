package hik.common.yyrj.businesscommon.file

/**
 * What is kept with a capture file: where it is and the text comment stored in it ("" when none).
 */
data class FileInfo(val path: String, val remark: String)
