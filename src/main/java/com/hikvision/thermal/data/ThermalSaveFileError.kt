package com.hikvision.thermal.data

// -------------------------------------------------------------------------
// 定义具体的异常类
// -------------------------------------------------------------------------

class ThermalSaveFileError(val errorCode: Int, message: String? = null) : Throwable(message)
