package lib.route.nav.path

/**
 * Deep-link URIs used by the settings screen; each matches a deep link of nav_main.
 */
object FileRoutes {
    /** The web-view screen. */
    fun getOpenUrlRoute(): String = "app://netWebViewFragment"

    /** The settings screen itself; callers append "/true" or "/false" as its "log" argument. */
    fun getLogRoute(): String = "app://settingFragment"

    /** The main screen. */
    fun getBackRoute(): String = "app://mainFragment"
}
