/*
 * Bundles a text file's config, stated length and byte contents.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineTextInfoV2(
    var textFileCfg: STOfflineTextInfo,
    var textFileLength: Int,//文件长度
    var textFile: ByteArray,//文件缓存指针
)
