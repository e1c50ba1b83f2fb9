/*
 * viewer and viewerPrefix both return the same constant; only what callers do with it differs.
 */
package lib.nav.common.route

/**
 * Deep-link URIs of the viewer graph. Callers append "/true" or "/false" to [viewerPrefix]; the
 * plain [viewer] route is the same URI that HikThermalMobileSettingFragment navigates to literally.
 */
object NavUris {
    private const val VIEWER = "navGraphViewer://viewerFragment"

    fun viewer(): String = VIEWER

    fun viewerPrefix(): String = VIEWER
}
