/*
 * The two media kinds an item can be: picture or video.
 */
package hik.pm.service.remotealbum.model

enum class MediaType{
    PICTURE,
    VIDEO
}
