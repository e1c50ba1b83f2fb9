/*
 * A plain value holder whose three accessors all return name, so fileName, displayName and
 * baseName() are interchangeable and never differ.
 */
package hik.common.yyrj.businesscommon.file

/**
 * A file name split by LocalFileUtils.parseFileName into its date and version parts; name is the
 * part the gallery and album screens show and save under.
 */
data class FileName(
    val date: String,
    val version: String,
    val versionNumber: String,
    val dotVersion: String,
    val name: String
) {
    val fileName: String get() = name
    val displayName: String get() = name

    fun baseName(): String = name
}
