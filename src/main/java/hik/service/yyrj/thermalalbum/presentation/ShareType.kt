/*
 * Share content categories; startShareIntent maps each one to an intent MIME type.
 */
package hik.service.yyrj.thermalalbum.presentation

enum class ShareType(mimeType: String) {
    Picture("image"),
    Video("video"),
    PictureAndVideo("mixed")
}
