// Written from its one caller (the album's common AlbumItemViewModel), which only constructs it and
// calls no member.
package app.common.data.cache

/**
 * Has no body, state or members, so constructing it does nothing.
 */
class CacheManager
