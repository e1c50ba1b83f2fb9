package com.dalsabex.thermallib

//透雾基础版降噪参数配置
@NoArgsAnnotation
data class OfflineTvfDenoiseParamsV0(
    val gauEn: Int,//高斯滤波增强
    val bilfilterEn: Int,//双边滤波降噪
    val gauC: Int,//高斯滤波增强，越高 暗处效果越好
    val bilfilterRad: Int,//双边滤波降噪，越高 Mura越好，消除静态噪点
    val edgeThr: Int,//混合边缘阈值
    val res: IntArray//保留
)
