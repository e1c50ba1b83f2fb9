package com.dalsabex.thermallib

/**
 * calibrationFileCnt is a separate count from calibrationFiles.size; code reading files should
 * check both agree.
 */
@NoArgsAnnotation
class OfflineCalibrationInfoV2(
        val calibrationFileCfg: STOfflineCalibrationInfo,
        val calibrationFileCnt: Int,
        val calibrationFiles: Array<OfflineCalibrationFile>
)



/* *
@STOfflineCalibrationInfo calibrationFileCfg            热像模块校准配置
@uint32 calibrationFileCnt                              多张校准文件个数
@OfflineCalibrationFile calibrationFiles[]              校准文件内容
*/
