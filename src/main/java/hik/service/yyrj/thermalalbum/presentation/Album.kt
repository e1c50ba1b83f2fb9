/*
 * Media file entry that can be ordered by a number parsed from its name.
 */
package hik.service.yyrj.thermalalbum.presentation

class Album(
    val name: String,
    val timestamp: Long,
    val path: String,
    val dirName: String,
    val thumbnailsPath: String,
    val albumType: MediaType = MediaType.PICTURE,
    val isSelected: Boolean = false,
    val isEditable: Boolean = false
) {

    /**
     * Reads the digits between the literal "_$" and the next dot ("a_$123.jpg" gives 123); without
     * that separator it reads the part after the first dot ("x.456" gives 456). Any other name
     * throws.
     */
    private fun parseTimestamp(name: String) =
        name.split("_$").let { parts ->
            try {
                parts[1].split('.')[0].toLong()
            } catch (e: RuntimeException) { // no number after the separator, or no separator
                parts[0].split('.')[1].toLong()
            }
        }

    fun compareByTimestamp(other: Album): Int = parseTimestamp(name).let { parseTimestamp ->
        val otherTimestamp = parseTimestamp(other.name)
        when {
            parseTimestamp < otherTimestamp -> -1
            parseTimestamp > otherTimestamp -> 1
            else -> 0
        }
    }
}
