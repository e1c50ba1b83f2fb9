/*
 * Implements the album repository over the OlmtLib singleton and the directories from
 * ScopedStorageManager. Listing scans the capture and record directories for subdirectories whose
 * names parse as yyyy-MM-dd and gathers matching files into a TreeMap keyed by directory name in
 * descending order; both getAlbumDateGroups and getThumbnailPath read that map. Native calls
 * return an int code where 0 means success, and other codes become exceptions. Work inside each
 * Single.create runs on subscription, on the caller's scheduler, and anything thrown there, such
 * as a failed file read, reaches the subscriber as onError.
 */
package app.thermal.album.data

import android.content.Context
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtLib
import com.dalsabex.thermallib.OlmtOutput
import com.common.base.util.log.Logger
import io.reactivex.Single
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.ktx.ThermalOfflineOLMTException
import hik.common.yyrj.businesscommon.ktx.XmlErrorException
import hik.service.yyrj.thermalalbum.presentation.Album
import hik.service.yyrj.thermalalbum.presentation.AlbumDateGroup
import hik.service.yyrj.thermalalbum.presentation.MediaType
import java.io.File
import java.io.FilenameFilter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap

class AlbumRepositoryImpl : AlbumRepository {

    /**
     * Reverses natural string order; for zero-padded yyyy-MM-dd keys, text order matches calendar
     * order, so the latest day comes first.
     */
    private val dateComparator = Comparator<String> { s1, s2 ->
        s2.compareTo(s1)
    }

    private val imageFilter = FilenameFilter { file, name -> isImageFile(file, name) }

    private val videoFilter = FilenameFilter { file, name -> isVideoFile(file, name) }

    private val dateDirectoryFilter = FilenameFilter { file, name -> isDateDirectory(file, name) }

    /**
     * One output object is handed to every olmtProcess call and emitted on every success, so all
     * process results share this instance.
     */
    private var olmtOutput = OlmtOutput()

    /**
     * The olmtInit code is only logged; the method returns true whatever that code is.
     */
    override fun init(olmtInitData: OlmtInitData): Boolean {
        val result = OlmtLib.getInstance().olmtInit(olmtInitData)
        Logger.d("AlbumRepositoryImpl", "olmtInit $result ")
        return true
    }

    /**
     * Reads the whole file into memory, lets offlinePicDecomposeV2 fill a new OfflinePicInfoV2,
     * and maps code 0 to success and any other code to an XmlErrorException carrying it.
     */
    override fun decomposeOfflineFile(filePath: String): Single<OfflinePicInfoV2> {
        return Single.create { emitter ->
            val fileBuffer = File(filePath)
            Logger.d(
                "AlbumRepositoryImpl",
                "decomposeOfflineFile offlineFilePath: $filePath fileExist: ${File(filePath).exists()}"
            )

            //获取offline中文件内容
            val offlineBuffer = fileBuffer.readBytes()
            //offline解析返回信息结构体
            val offlinePicInfo = OfflinePicInfoV2()
            //解析offline中图片信息
            val result = OlmtLib.getInstance().offlinePicDecomposeV2(offlineBuffer, offlinePicInfo)

            if (result == 0) {
                emitter.onSuccess(offlinePicInfo)
            } else {
                emitter.onError(XmlErrorException(result))
            }
        }
    }

    override fun release() {
        //释放olmt资源
        OlmtLib.getInstance().olmtRelease()
    }

    /**
     * Finds the thumbnail of the first album in scan order, which is the first entry of the latest
     * date directory. Its name and every thumbnail name are stripped of .mp4, .raw or .jpg and
     * compared, so album "IMG_1.raw" matches thumbnail "IMG_1.jpg". Having no albums, or no
     * thumbnail with that stem, ends in ResourceNotFoundException.
     */
    override fun getThumbnailPath(context: Context): Single<String> {
        return Single.create { emitter ->
            val dir = ScopedStorageManager.INSTANCE.getThumbnailDir()
            val thumbnailFiles = dir.listFiles()

            if (thumbnailFiles.size > 1) {
                thumbnailFiles.sortWith(Comparator { file1, file2 ->
                    file1.lastModified().compareTo(
                        file2.lastModified()
                    )
                })
            }

            // Sorting ascending and then reversing leaves the most recently modified thumbnail
            // first, so when two thumbnails share a stem, the newer one is returned.
            thumbnailFiles.reverse()
            val dateAlbumsMap = TreeMap<String, MutableList<Album>>(dateComparator)
            loadAlbums(context, dateAlbumsMap)
            val albums = mutableListOf<Album>()
            dateAlbumsMap.keys.forEach { (albums.addAll(dateAlbumsMap[it]!!)) }

            if (albums.isEmpty()) {
                emitter.onError(ResourceNotFoundException("no " +
                        "thumbnailFiles"))
            } else {
                //取得排序后的第一张图片或者视频的名字
                val lastFileName = albums[0].name
                //截取图片或者视频的尾部
                val thumbNailNameWithoutSuffix = if (lastFileName.endsWith(".mp4")) {
                    lastFileName.removeSuffix(".mp4")
                } else if (lastFileName.endsWith(".raw")) {
                    lastFileName.removeSuffix(".raw")
                } else {
                    lastFileName.removeSuffix(".jpg")
                }

                var thumbnailFile: File? = null
                var thumbnailFileNameWithoutSuffix: String

                //通过thumbNailNameWithoutSuffix找到对应的缩略图
                for (file in thumbnailFiles) {
                    if (file.name.endsWith(".mp4")) {
                        thumbnailFileNameWithoutSuffix = file.name.removeSuffix(
                            ".mp4"
                        )
                    } else if (file.name.endsWith(".raw")) {
                        thumbnailFileNameWithoutSuffix = file.name.removeSuffix(
                            ".raw"
                        )
                    } else {
                        thumbnailFileNameWithoutSuffix = file.name.removeSuffix(
                            ".jpg"
                        )
                    }

                    if (thumbnailFileNameWithoutSuffix == thumbNailNameWithoutSuffix) {
                        thumbnailFile = file
                        break
                    }
                }
                val path = thumbnailFile?.absolutePath

                if (path == null) {
                    emitter.onError(ResourceNotFoundException("no " +
                            "thumbnailFiles"))
                } else {
                    emitter.onSuccess(path)
                }
            }
        }
    }

    /**
     * Returns one AlbumDateGroup per date directory name, in descending name order, each holding
     * the merged picture and video albums of that day. Finding nothing gives an empty list as a
     * success, unlike getThumbnailPath.
     */
    override fun getAlbumDateGroups(dirPath: String, context: Context): Single<List<AlbumDateGroup>> {
        return Single.create { emitter ->
            val dateAlbumsMap = TreeMap<String, MutableList<Album>>(dateComparator)
            loadAlbums(context, dateAlbumsMap)
            val dateAlbumGroups = mutableListOf<AlbumDateGroup>()
            dateAlbumsMap.keys.forEach { (dateAlbumGroups.add(AlbumDateGroup(it,
                dateAlbumsMap[it]!!))) }
            emitter.onSuccess(dateAlbumGroups)
            Logger.d("AlbumRepositoryImpl", dateAlbumGroups.toString())
        }
    }

    /**
     * The whole olmtProcess call runs synchronously inside the subscription, and the two flags
     * pass through unchanged.
     */
    override fun process(
        olmtInput: OlmtInput,
        icNeedIspProcess: Boolean,
        icNeedToUpdateMatrix: Boolean
    ): Single<OlmtOutput> {
        return Single.create { emitter ->
            Logger.d("olmlProcess", "olmlProcess: start")
            val processResult =
                OlmtLib.getInstance().olmtProcess(
                    olmtInput,
                    olmtOutput,
                    icNeedIspProcess,
                    icNeedToUpdateMatrix
                )

            Logger.d("olmlProcess", "olmlProcess: end")

           // A zero return means success; any other code is wrapped in ThermalOfflineOLMTException.
           if (processResult == 0) {
                emitter.onSuccess(olmtOutput)
            } else {
                emitter.onError(ThermalOfflineOLMTException(processResult))
            }
        }
    }

    //删除照片，录像的同时也要删除该图片的缩略图
    override fun deleteFiles(fileEntities: List<FileEntity>, context: Context) {
        // For a directory entry, isPicture picks the capture or record folder for directoryName;
        // each file is removed along with the thumbnail named after its stem, and then the folder
        // is removed, which File.delete does only once the folder is empty. Other entries delete
        // the file at filePath and its thumbnail. The results of delete are not checked, so a
        // failed delete raises no error.
        fileEntities.forEach {
            if (it.isDirectory) {
                if (it.isPicture) {
                    val dir = ScopedStorageManager.INSTANCE.getCaptureDirByDate(it.directoryName)
                    val files = dir.listFiles()
                    files.forEach { file ->
                        ScopedStorageManager.INSTANCE.deleteThumbnail(file.nameWithoutExtension)
                        file.delete()
                    }
                    dir.delete()
                } else {
                    val dir = ScopedStorageManager.INSTANCE.getRecordDirByDate(it.directoryName)
                    val files = dir.listFiles()
                    files.forEach { file ->
                        ScopedStorageManager.INSTANCE.deleteThumbnail(file.nameWithoutExtension)
                        file.delete()
                    }
                    dir.delete()
                }
            } else {
                ScopedStorageManager.INSTANCE.deleteThumbnail(File(it.filePath).nameWithoutExtension)
                File(it.filePath).delete()
            }
        }
    }

    /**
     * Maps a media file name to its thumbnail name: ".thm" names stay as they are, and otherwise
     * the last extension becomes .jpg, so "a.b.mp4" gives "a.b.jpg". A name without a dot gives an
     * empty string.
     */
    private fun thumbnailName(fileName: String): String {
        val index = fileName.lastIndexOf(".")
        if (fileName.endsWith(".thm")) return fileName
        return if (-1 == index) {
            ""
        } else {
            fileName.substring(0, index) + ".jpg"
        }
    }

    /**
     * Pictures go in first and videos second, into the same map, so a date present in both folders
     * ends with one list, which is re-sorted after the video pass.
     */
    private fun loadAlbums(context: Context, dateAlbumsMap: TreeMap<String, MutableList<Album>>) {
        loadAlbumsFrom(
            MediaType.PICTURE, ScopedStorageManager.INSTANCE.getCaptureDir().absolutePath,
            context, dateAlbumsMap
        )
        loadAlbumsFrom(
            MediaType.VIDEO, ScopedStorageManager.INSTANCE.getRecordBaseDir().absolutePath,
            context, dateAlbumsMap
        )
    }

    /**
     * @param mediaType 扫描媒体的类型， 分为图片截图和视频录屏
     * @param dirPath 文件路径
     * @param context 上下文
     * @param dateAlbumsMap 文件集合
     */
    private fun loadAlbumsFrom(
        mediaType: MediaType,
        dirPath: String,
        context: Context,
        dateAlbumsMap: TreeMap<String, MutableList<Album>>
    ) {
        val dir = File(dirPath)
        if (!dir.exists() || !dir.isDirectory) return
        val thumbnailsDir = ScopedStorageManager.INSTANCE.getThumbnailDir().absolutePath

        val fileFilter =
            if (mediaType == MediaType.PICTURE) imageFilter else videoFilter

        val dateDirs = dir.listFiles(dateDirectoryFilter) ?: return

        dateDirs
            .filterTo(mutableListOf()) { it.isDirectory }
            .forEach {
                // This bare return leaves loadAlbumsFrom entirely and skips the remaining date
                // directories, while return@forEach below skips only the current one.
                val files = it.listFiles(fileFilter) ?: return
                if (files.isEmpty()) return@forEach

                // The list is created only for a directory that holds matching files, so empty
                // date directories produce no group.
                val dateAlbums =
                    dateAlbumsMap[it.name] ?: mutableListOf<Album>().also { albums ->
                        dateAlbumsMap[it.name] = albums
                    }

                files
                    .filterTo(mutableListOf()) { file -> file.isFile }
                    .forEach { file ->
                        if (file.isFile) {
                            dateAlbums.add(
                                Album(
                                    file.name,
                                    file.lastModified(),
                                    file.absolutePath,
                                    it.name,
                                    "$thumbnailsDir${File.separator}${thumbnailName(file.name)}",
                                    mediaType
                                )
                            )
                        }
                    }
                // Swapping the arguments reverses compareByTimestamp's order, and the sort runs
                // over the whole day list after each directory pass.
                dateAlbums.sortWith(Comparator { first, second ->
                    second.compareByTimestamp(first)
                })
            }
    }

    companion object {

        private fun isImageFile(dir: File?, name: String): Boolean {
            // Accepts .jpg plus the raw and jpeg extensions that LocalFileUtils reports.
            return name.endsWith(".jpg") ||
                    name.endsWith(LocalFileUtils.getRawExtension()) ||
                    name.endsWith(LocalFileUtils.getJpegExtension())
        }

        private fun isVideoFile(dir: File?, name: String): Boolean {
            return name.endsWith(".mp4")
        }

        private fun isDateDirectory(dir: File?, name: String): Boolean {
            return try {
                // parse needs only a leading date match, so a name with text after yyyy-MM-dd also
                // passes, and any other name throws ParseException and is rejected.
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(name) != null
            } catch (e: ParseException) {
                e.printStackTrace()
                false
            }
        }
    }
}
