/*
 * Error that getThumbnailPath emits when no album or thumbnail matches.
 */
package app.thermal.album.data

class ResourceNotFoundException(message: String) : Throwable(message)
