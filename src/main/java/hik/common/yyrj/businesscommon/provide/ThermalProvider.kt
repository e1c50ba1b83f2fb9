/*
 * Empty FileProvider subclass; all content URI behaviour comes from the androidx base class.
 */
package hik.common.yyrj.businesscommon.provide

class ThermalProvider : androidx.core.content.FileProvider()
