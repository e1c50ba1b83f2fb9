/*
 * Declares the offline thermal image pipeline. The caller calls init first, then decomposeFile
 * parses a saved file, process renders it, generateFile or replaceFile write it back with a
 * thumbnail, and release ends the session.
 */
package hik.business.yyrj.offlinethermal.repository

import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtOutput

import hik.common.yyrj.businesscommon.entry.OfflineFileModel

import io.reactivex.Single

interface OfflineRepository {
    /**
     * Returns a raw status code synchronously, unlike the other operations, which report through
     * Single.
     */
    fun init(olmtInitData: OlmtInitData): Int

    /**
     * 离线图分解
     */
    fun decomposeFile(filePath: String): Single<OfflinePicInfoV2>

    /**
     * 释放
     */
    fun release()

    /**
     * 离线图处理
     */
    fun process(olmtInput: OlmtInput, needIspProcess: Boolean, needToUpdateMatrix: Boolean, olmtOutput: OlmtOutput): Single<OlmtOutput>

    /**
     * 保存离线图片
     */
    fun generateFile(filePath: String, offlinePicInfo: OfflinePicInfoV2, thumbImageBuffer: ByteArray): Single<OfflineFileModel>

    /**
     * 更换离线图片
     */
    fun replaceFile(fileName: String, filePath: String, offlinePicInfo: OfflinePicInfoV2, thumbImageBuffer: ByteArray): Single<OfflineFileModel>

}
