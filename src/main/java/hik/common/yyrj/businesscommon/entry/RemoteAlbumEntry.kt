/*
 * Holds one remote album item: search query fields, file metadata, and data-binding observables
 * for selection, thumbnail and video playback state. Handler methods update these observables and
 * forward events to optional callback lambdas set by the owner, skipping any that are null. The
 * init block ties isManualPaused to isPaused, so a manual pause implies a pause and leaving the
 * pause clears the manual flag.
 */
package hik.common.yyrj.businesscommon.entry

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong

class RemoteAlbumEntry {

    var maxResults: Int = 100
    // 返回的条数
    var pathName: String = ""
    // 文件所在根目录名称
    var startTime: String = ""
    // 起始时间
    var endTime: String = ""
    // 结束时间
    var name: String = ""
    // 文件名，为空时查询该时间段内的所有文件
    var type: String? = null
    //  String  Y   远程操作的枚举：	录像：VIDEO	抓拍：SNAP	原图：RAW	音频：AUDIO</para>
    var searchID: String? = null

    var fileUrl: String = ""

    var fileName: ObservableField<String> = ObservableField()// 文件名

    var lastModified: ObservableLong = ObservableLong(0)


    var searchResultPosition: Int = 0


    var path: ObservableField<String> = ObservableField()
    var dateDirectory: String = ""//红外相册对应的时间字段

    var size: Int = 0//文件大小

    var thumbnailsPath: ObservableField<String> = ObservableField()// 红外相册时候保存影像文件的路径

    var isEditMode: ObservableBoolean = ObservableBoolean(false)// 是否处于编辑模式

    var isSelected: ObservableBoolean = ObservableBoolean(false)// 是否被选中

    var isVideoPlaying: ObservableBoolean = ObservableBoolean(false)// 视频是否播放成功

    var isPaused: ObservableBoolean = ObservableBoolean(false)// 是否被暂停

    var isManualPaused: ObservableBoolean = ObservableBoolean(false)// 是否被手动暂停

    var isThumbnailVisible: ObservableBoolean = ObservableBoolean(true)// 是否显示缩率图

    var onAlbumItemSelected: ((Boolean, String) -> Unit)? = null

    var onFullScreenClickListener: (() -> Unit)? = null

    var isVideoActionBarVisible: ObservableBoolean = ObservableBoolean(false)

    var isEdit:Boolean = false

    var isSelect: Boolean = false

    /**
     * True when the file name, split on underscores, has a segment exactly equal to E; for example
     * IMG_E_01 matches but IMG_E1 does not, and an unset name gives false.
     */
    fun isRawFile() = fileName.get()?.split("_")?.contains("E") ?: false

    var timestamp:Long = 0

    fun obtainRealName():String{
        // Returns the text between the first and second dollar signs, e.g. a$b$c gives b; an unset
        // name or one with no dollar sign gives an empty string.
        val list = fileName.get()?.split("$")?:return ""
        if (list.size <= 1){
            return ""
        }
        return list[1]
    }

    var isFoot:Boolean = false
    var progress: ObservableInt = ObservableInt(0)
    var videoCaptureListener: (() -> Unit)? = null
    var videoTriggerListener: ((Boolean) -> Unit)? = null
    var videoPauseListener: (() -> Unit)? = null
    var videoResumeListener: (() -> Unit)? = null
    var jpegBuffer: ByteArray?= null
    var rawFile:ByteArray? = null
    var isDate: Boolean = false
    var onAlbumDateSelected: (()->Unit)? = null
    /**
     * Neither callback writes a value that would make the other change anything, and
     * ObservableBoolean notifies only on change, so the pair cannot loop.
     */
    init {
        isManualPaused.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (isManualPaused.get()) {
                    isPaused.set(true)
                }
            }

        })

        isPaused.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!isPaused.get()) (isManualPaused.set(false))
            }

        })
    }

    fun capture(): Boolean {
        videoCaptureListener?.invoke()
        return true
    }

    /**
     * In edit mode a click toggles isSelected first; outside edit mode the current selection is
     * reported unchanged, along with dateDirectory.
     */
    fun handlerAlbumSelectedClick(view: View) {
        if (isEditMode.get()) {
            isSelected.set(!isSelected.get())
        }
        onAlbumItemSelected?.invoke(isSelected.get(), dateDirectory)
    }

    fun onFullScreenClick() {
        onFullScreenClickListener?.invoke()
    }

    fun onHideVideoActionBarClicked() {
        isVideoActionBarVisible.set(!isVideoActionBarVisible.get())
    }

    fun pauseVideo() {
        isManualPaused.set(true)
        videoPauseListener?.invoke()
    }

    /**
     * A paused video is resumed; otherwise the trigger listener receives the negated
     * isVideoPlaying value, so true when nothing is playing.
     */
    fun playOrStopVideo() {
        if (isPaused.get()) {
            videoResumeListener?.invoke()
        } else {
            videoTriggerListener?.invoke(!isVideoPlaying.get())
        }
    }

}
