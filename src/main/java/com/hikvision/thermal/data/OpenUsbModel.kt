/*
 * Bundles a path string and six integer values into one immutable data object with generated
 * equality and copy.
 */
package com.hikvision.thermal.data

data class OpenUsbModel(
        val pathResult: String, val fd: Int,
        val pid: Int, val busnum: Int,
        val vId: Int, val devaddr: Int, val bReconnect: Int
)
