/*
 * Holds a name, an integer version and an integer array as one value.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineIfrIspCfgFileInfo(
    val name: String,
    val version: Int,
    val res: IntArray
)
