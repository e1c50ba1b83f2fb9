/*
 * Wraps one byte array; as a plain class, instances compare by identity.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
class STOfflineCalibrationInfo(val res: ByteArray)
