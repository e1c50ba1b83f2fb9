/*
 * A shared no-argument lambda that does nothing when invoked.
 */
package hik.business.yyrj.offlinethermal.presentation.online

@Suppress("ObjectPropertyName")
internal val EmptyAction : () -> Unit = {}
