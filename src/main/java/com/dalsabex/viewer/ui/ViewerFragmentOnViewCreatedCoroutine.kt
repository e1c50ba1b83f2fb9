/*
 * Suspending CoroutineScope extension with an empty body, so calling it returns without doing
 * anything.
 */
package com.dalsabex.viewer.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.ViewerFragmentOnViewCreatedCoroutine() {
}
