// The album's pages, written from its callers (ImageManagerFragment, AlbumHorizontalFragment): each page
// is the deep link of the app's graph (nav_main.xml) that the caller navigates to; the caller appends
// the argument ("/true", "/" + json, "/" + path + "/" + name).
package base.app.module.route

/**
 * Every function returns a fixed literal and reads no state, so a page's link is the same on every
 * call. Two schemes appear, app and albumGraph, and the host spellings differ in case
 * (searchdevicefragment is all lower case), so a new entry has to copy its link exactly.
 */
object RoutePaths {
    /** Home. */
    fun mainPage() = "app://mainFragment"

    /** The device search; the caller appends its form type. */
    fun onlineSearchPage() = "app://SearchAndLoginFragment"

    /** The album's device tab: the device hub (SearchDeviceFragment), which returns to the album the same way. */
    fun filterImagePage() = "app://searchdevicefragment"

    /** The analysis report of the chosen pictures (SecondaryAnalysisPagerFragment). */
    fun lookImagePage() = "albumGraph://lookImageFragment"

    /** The offline analysis of one picture (OffLineFragment). */
    fun imagePath() = "albumGraph://offLineFragment"
}
