/*
 * Tells pictures from videos for album display, saving and deletion.
 */
package hik.service.yyrj.thermalalbum.presentation

enum class MediaType {
    PICTURE, VIDEO
}
