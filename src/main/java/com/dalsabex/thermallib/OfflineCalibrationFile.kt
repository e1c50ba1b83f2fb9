package com.dalsabex.thermallib

/**
 * calibrationFileLength records the file size apart from the array length.
 */
@NoArgsAnnotation
class OfflineCalibrationFile(
        val calibrationFileLength: Int,
        val calibrationFile: ByteArray
)

/* *
@uint32 calibrationFileLength   校准文件长度
@byte calibrationFile           校准文件内容
*/
