package com.dalsabex.thermallib

/**
 * 非均匀性移动校正补偿参数
 */
@NoArgsAnnotation
data class OfflineTempMovementCompaCfg( val referencyGray: Int, val primaryTermCorrection: Int, val secondaryTermCorrection: Int, val res: IntArray)
