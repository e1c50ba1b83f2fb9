// The album's pages, written from its callers (ImageManagerFragment, AlbumHorizontalFragment): each page
// is the deep link of the app's graph (nav_main.xml) that the caller navigates to; the caller appends
// the argument ("/true", "/" + json, "/" + path + "/" + name).
package base.app.module.route

object RoutePaths {
    /** Home. */
    fun mainPage() = "app://mainFragment"

    /** The device search; the caller appends its form type. */
    fun onlineSearchPage() = "app://SearchAndLoginFragment"

    /** The picture filter; the graph has no such screen yet. */
    fun filterImagePage() = "albumGraph://filterImageFragment"

    /** The analysis report of the chosen pictures (SecondaryAnalysisPagerFragment). */
    fun lookImagePage() = "albumGraph://lookImageFragment"

    /** The offline analysis of one picture (OffLineFragment). */
    fun imagePath() = "albumGraph://offLineFragment"
}
