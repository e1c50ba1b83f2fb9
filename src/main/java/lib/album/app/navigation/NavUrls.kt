/*
 * Two fixed strings: the device list link with device as its form_type, and the viewer prefix of
 * NavUris, unchanged.
 */
package lib.album.app.navigation

import lib.nav.common.route.NavUris

/**
 * Deep-link URIs used by the device hub. The navigation root is the viewer route of [NavUris];
 * the device list is the search-and-login screen (deep link app://SearchAndLoginFragment/{form_type}).
 */
object NavUrls {
    fun deviceListUrl(): String = "app://SearchAndLoginFragment/device"

    fun navigationBaseUrl(): String = NavUris.viewerPrefix()
}
