/*
 * Holds one album row's observable state. It acts as a date header when selectable is true, with
 * its media items kept in subItems, as the empty footer when hidden is true, and otherwise as a
 * single picture or video. Bound layouts call onCheckboxClick and onItemClick: in edit mode these
 * toggle selected and report through clickAction or selectionListener, and outside it onItemClick
 * goes to clickListener. The init block ties selectAll and allSelected together, so setting
 * selectAll true sets allSelected, and clearing allSelected clears selectAll.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import hik.common.yyrj.businesscommon.file.LocalFileUtils

class AlbumItemViewModel {

    val subItems = mutableListOf<AlbumItemViewModel>()//视频或图片存放list
    var selectionListener: ((selected: Boolean, dateDirectory: String) -> Unit)? = null//日期栏是否被选中

    var selectable = false//是否是日期栏
    var hidden = false//是否隐藏空tab
    var date: String = ""//日期文件夹地址
    var mediaType = MediaType.PICTURE//显示图片还是视频
    var timestamp = ObservableLong(0)//日期文件夹创建时间戳
    val count = ObservableInt(0)//日期栏中子项（图片or视频）的个数

    var fileName = ObservableField<String>()//原始文件名字
    var videoPath = ObservableField<String>()//视频存放地址
    var picturePath = ObservableField<String>()//图片存放地址

    var editMode = ObservableBoolean(false)//是否处于编辑状态
    var selected = ObservableBoolean(false)//单个item是否被选中
    val expanded = ObservableBoolean(false)//日期栏是否展开
    val allSelected = ObservableBoolean(false)
    val selectAll = ObservableBoolean(false)
    val visible = ObservableBoolean(true)
    val active = ObservableBoolean(false)

    var clickListener: OnItemClickListener? = null//图片点击事件
    var clickAction: (() -> Unit)? = null//图片选择框事件回调
    var checkedChangeListener: ((checked: Boolean) -> Unit)? = null


    private var dismissAction: (() -> Unit)? = null//退出全选回调
    var showAction: (() -> Unit)? = null
    var confirmAction: (() -> Unit)? = null//点击确定时回调
    var backAction: (() -> Unit)? = null

    init {
        selectAll.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (selectAll.get()) {
                    allSelected.set(true)
                }
            }
        })
        allSelected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (!allSelected.get()) {
                    selectAll.set(false)
                }
            }
        })
    }

    /**
     * Always reports the back press as handled, whether or not backAction is set.
     */
    fun handleBack(): Boolean {
        backAction?.invoke()
        return true
    }

    fun onCheckboxClick(view: View) {
        if (!editMode.get()) {
            return
        }
        // A header toggle is copied onto every sub item before clickAction runs, so the callback
        // sees consistent states.
        selected.set(!selected.get())
        subItems.forEach {
            it.selected.set(selected.get())
        }
        clickAction?.invoke()
    }

    fun onItemClick(view: View) {
        if (editMode.get()) {
            selected.set(!selected.get())
            selectionListener?.invoke(selected.get(), date)
        } else {
            clickListener?.onItemClick(view, this)
        }
    }

    /**
     * True only when an underscore-separated part of the file name is exactly "E"; a null name
     * gives false.
     */
    fun isEncrypted(): Boolean {
        return fileName.get()?.split("_")?.contains("E") == true
    }

    fun getDisplayName(): String {
        return fileName.get()?.let { LocalFileUtils.parseFileName(it) }?.displayName ?: ""
    }

    fun show() {
        selectAll.set(true)
        showAction?.invoke()
    }

    fun dismiss() {
        dismissAction?.invoke()
    }

    /**
     * With allSelected set, the confirm callback runs; otherwise checkedChangeListener gets the
     * opposite of expanded.
     */
    fun confirm() {
        if (allSelected.get()) {
            confirmAction?.invoke()
        } else {
            checkedChangeListener?.invoke(!expanded.get())
        }
    }
}
