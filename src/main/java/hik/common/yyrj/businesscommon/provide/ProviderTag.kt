/*
 * Marker interface with no members; it types ProviderManager's shared provider slot.
 */
package hik.common.yyrj.businesscommon.provide

interface ProviderTag
