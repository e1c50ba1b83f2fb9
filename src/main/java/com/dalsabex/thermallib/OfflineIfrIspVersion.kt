/*
 * Combines an algorithm version record with a config file record and an integer array.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineIfrIspVersion(
    val AlgVersion: OfflineAlogrithmCommonVersion,
    val CfgFileInfo: OfflineIfrIspCfgFileInfo,
    val res: IntArray
)
