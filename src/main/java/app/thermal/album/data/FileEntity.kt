/*
 * Names a deletion target: one file by path, or a date directory.
 */
package app.thermal.album.data

class FileEntity(
    val filePath: String?,
    val isDirectory: Boolean,
    val isPicture: Boolean,
    val directoryName: String = ""
)
