/*
 * Adapts the album list to a RecyclerView, inflating a photo-preview layout for pictures and a
 * thermal-player layout for every other media type. For player items, onBindViewHolder wires the
 * view-model callbacks: selecting an item calls startPlayback, whose success callback (onPause2)
 * passes the total duration to startCountDown. The timer then drives the seekbar percentage and
 * the elapsed-time text. Deselecting, reaching the end, or seeking to the end calls resetPlayback,
 * which releases the player and clears the timer. The countDownTimer, isSeeking flag and handler
 * are single fields shared by every bound player item, and the controls auto-hide through delayed
 * tasks on that handler.
 */
package hik.service.yyrj.thermalalbum.presentation.bratenex

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.player.model.FileStreamInfo
import app.player.model.PlayViewHolder
import app.player.model.SeekTask
import app.window.param.PlayInitParam
import app.window.play.WindowItemPlayView
import app.window.play.FilePlayControl
import app.common.error.PlayError
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.file.saveCapture
import com.dalsabex.library.util.ToastUtils2 as ToastUtil
import hik.pm.service.albumlib.LayoutIds
import hik.pm.service.albumlib.StringIds
import hik.pm.service.albumlib.databinding.AbstractPhotoPreviewBinding
import hik.pm.service.albumlib.databinding.AbstractThermalPlayerBinding
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.presentation.EmptyPlaybackListener
import hik.service.yyrj.thermalalbum.presentation.MediaType
import hik.service.yyrj.thermalalbum.presentation.adapter.BindingViewHolder as AlbumViewHolder
import hik.service.yyrj.thermalalbum.util.CountdownTimer
import java.io.File
import java.util.Locale
import org.MediaPlayer.PlayM4.Player

/**
 * 相册横向浏览页adapter
 */
class AlbumHorizontalAdapter : RecyclerView.Adapter<AlbumViewHolder<AlbumItemViewModel>>() {

    /**
     * DELAY_ANIMATION_TIME is passed to Handler.postDelayed, so it is in milliseconds: controls
     * hide 3 seconds after the last interaction.
     */
    companion object {
        //播放窗口默认显示时长
        private const val DELAY_ANIMATION_TIME = 3000L
    }

    //播放器进度控制计时器
    private var countDownTimer: CountdownTimer? = null
    /**
     * Called from onRecordStop once saveCapture reports the saved file name, file path and
     * thumbnail path.
     */
    var fileCallback: ((fileName: String?, path: String?, thumbPath: String?) -> Unit)? = null

    /**
     * Invoked by the single-tap confirm of the interrupt layout in both the photo and the player
     * layouts.
     */
    var singleTabListener: (() -> Unit)? = null

    //拖动标记
    private var isSeeking = false
    /**
     * The setter refreshes the whole list once. The list-change callback from init is registered
     * only on the list created here, not on a list assigned later.
     */
    var albumsList = ObservableArrayList<AlbumItemViewModel>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var enabled = true
    /**
     * A no-argument Handler binds to the Looper of the creating thread, so the adapter must be
     * built on a thread that has one. Here that is the UI thread, where the delayed hide tasks
     * run.
     */
    val handler: Handler = Handler()

    init {
        // Only onChanged forwards to the adapter. Range inserts, removals, moves and changes are
        // ignored, which is why addItem and addItems send their own insert notifications.
        albumsList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableList<AlbumItemViewModel>>() {
            override fun onItemRangeRemoved(
                sender: ObservableList<AlbumItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {

            }

            override fun onItemRangeMoved(
                sender: ObservableList<AlbumItemViewModel>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {

            }

            override fun onItemRangeInserted(
                sender: ObservableList<AlbumItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {

            }

            override fun onItemRangeChanged(
                sender: ObservableList<AlbumItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
            }

            override fun onChanged(sender: ObservableList<AlbumItemViewModel>?) {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * On finger lift, the controls' active flag is flipped only while expanded is true, which is
     * the playing state set in onPause2 and on resume. The listener always returns false, so the
     * touch is not consumed.
     */
    private fun onVideoTouch(
        binding: ViewDataBinding,
        view: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                Logger.info("videoContainer", "onCLick")
                // The cast holds because this listener is installed only in the thermal-player
                // branch of onBindViewHolder.
                val binding1 = binding as AbstractThermalPlayerBinding
                val active = binding1.playerViewModel?.active
                if (binding1.playerViewModel?.expanded?.get() == true) {
                    active?.set(!active.get())
                }
                return false
            }
            else -> {
            }

        }
        return false
    }

    private fun applyLayoutParams(
        params: ViewGroup.LayoutParams,
        context: Context
    ) {
        Logger.info("AlbumHorizontalAdapter", "setLayoutParams $enabled")
    }


    /**
     * Posted with DELAY_ANIMATION_TIME as the auto-hide task after resume and after a seek.
     */
    private fun hideControls(binding: AbstractThermalPlayerBinding) {
        binding.playerViewModel?.active?.set(false)
    }

    /**
     * 开始播放视频文件
     */
    private fun startPlayback(binding: AbstractThermalPlayerBinding, cb: ((Long) -> Unit)?) {
        // Nothing happens when videoPath is null. Otherwise the path becomes an absolute-path
        // FileStreamInfo and is wrapped with the surface in a SeekTask, which is handed to the
        // controller before start().
        binding.playerViewModel?.videoPath?.get()?.let {
            with(binding.windowDisplay as WindowItemPlayView) {
                val file = File(it)
                val fileInfo = FileStreamInfo(file.absolutePath)
                val b: FilePlayControl = filePlayController
                val viewHolder = PlayViewHolder(surfaceView)
                val playTask = SeekTask(viewHolder, fileInfo)
                b.setFileInfo(playTask)
                Player.getInstance().switchToWriteData(Player.getInstance().port, 1, 0)
                b.start()
                b.setFileCallback(object : EmptyPlaybackListener() {
                    //播放成功
                    override fun onPause2(playView: WindowItemPlayView?) {
                        super.onPause2(playView)
                        // The controller is resumed here, inside the success callback, before the
                        // duration is read for the time text.
                        b.resume()
                        Logger.warn("AlbumHorizontalAdapter", "SDK Version" + Player.getInstance().sdkVersion)
                        //总时长
                        val totalTime = b.duration
                        // The duration is treated as seconds: 125 gives 02:05.
                        val minite = totalTime / 60
                        val second = totalTime % 60
                        binding.currentTimeText.text = String.format(Locale.getDefault(), "%02d:%02d", minite, second)
                        // expanded=true marks the playing state. The visible and active flags are
                        // cleared so the overlay and the controls start hidden.
                        binding.playerViewModel?.expanded?.set(true)
                        binding.playerViewModel?.visible?.set(false)
                        binding.playerViewModel?.active?.set(false)

                        Logger.info("AlbumHorizontalAdapter", "playSuccess,totalTime: ${b.currentPosition}")
                        //重置seekbar
                        binding.seekbar.progress = 0
                        Logger.info("AlbumHorizontalAdapter", "playSuccess,currentProgress: ${binding.seekbar.progress}")
                        //开启播放倒数进度
                        cb?.invoke(totalTime)

                    }

                    override fun onComplete(playView: WindowItemPlayView?) {
                        super.onComplete(playView)
                        //重置UI 暂停窗口播放
                        resetPlayback(binding)
                    }

                    override fun onRecordStop(playView: WindowItemPlayView, initParam: PlayInitParam) {
                        saveCapture(initParam) { fileName, filePath, thumbFilePath ->
                            fileCallback?.invoke(fileName, filePath, thumbFilePath)
                        }
                    }

                    //播放失败
                    override fun onProgress(playView: WindowItemPlayView?, error: PlayError?) {
                        super.onProgress(playView, error)
                        // If error is null, the safe call yields null and toString() shows the
                        // text "null" in the toast.
                        ToastUtil.show(binding.fullscreenButton.context, error?.errorCode.toString())
                        Logger.info(
                            "AlbumHorizontalAdapter",
                            "startPlayFailed: ${error?.errorCode}"
                        )
                    }

                    override fun onDataReceived(bytesRead: Int, bufByte: ByteArray?) {
                        TODO("Not yet implemented")
                    }
                })

                binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        // isSeeking stops the timer from overwriting progress while dragging.
                        // removeMessages(0) also drops pending posted Runnables, since they carry
                        // what=0, which cancels any scheduled hide.
                        isSeeking = true
                        this@AlbumHorizontalAdapter.handler.removeMessages(0)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // When the player is not opened, the seek is ignored and only the hide is
                        // scheduled. isSeeking then stays true until resetPlayback clears it.
                        if (!b.isOpened) {
                            this@AlbumHorizontalAdapter.handler.postDelayed({ hideControls(binding) }, DELAY_ANIMATION_TIME)
                            return
                        } else {
                            isSeeking = false
                            val progress = seekBar.progress

                            // The seekbar progress is a percentage of the duration, with the
                            // multiplication done before the integer division: duration 200 at
                            // progress 30 gives 6000/100 = 60.
                            val toTime: Long = b.duration * progress / 100
                            //快进播放
                            b.seekTo(toTime)
                            //恢复播放
                            b.stepBackward()
                            binding.playerViewModel?.expanded?.set(true)
                            binding.playerViewModel?.allSelected?.set(false)
                            // The timer is paused and resumed at the seek target, so the countdown
                            // continues from the new position instead of the old one.
                            countDownTimer?.pause()
                            countDownTimer?.resume(toTime.toInt())

                            // Only an exact match, in practice progress 100, counts as the end. In
                            // that case the player is reset and no hide task is posted.
                            if (b.duration == toTime) {
                                Logger.info("AlbumHorizontalAdapter", "scroll to the end")
                                resetPlayback(binding)
                                return
                            }
                            this@AlbumHorizontalAdapter.handler.postDelayed({ hideControls(binding) }, DELAY_ANIMATION_TIME)
                        }

                    }

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                })
            }
        }
    }

    /**
     * 倒计时计算方法
     */
    private fun startCountDown(cacheTime: Long, binding: AbstractThermalPlayerBinding) {
        // Only one timer exists at a time. A later call is ignored until resetPlayback sets the
        // field back to null.
        if (countDownTimer != null) return
        val sub = binding.currentTimeText
        countDownTimer =
            CountdownTimer.builder()
                .setCount(cacheTime.toInt())
                .setOnNext { time ->
                    val useTime = cacheTime - time
                    Logger.debug("AlbumHorizontalAdapter", "time: $useTime")
                    // When the remaining time reaches 0, elapsed equals the total, so playback is
                    // reset and the zero-time text is shown.
                    if (useTime >= cacheTime) {
                        //停止播放
                        resetPlayback(binding)
                        sub.text = sub.context.getText(StringIds.timeZero)
                        return@setOnNext
                    }
                    //播放中
                    if (isSeeking) return@setOnNext
                    if (cacheTime == 0L) {
                        binding.playerViewModel?.count?.set(100)
                    } else {
                        // The percentage is computed in Long before narrowing: 100*30/120 = 25.
                        binding.playerViewModel?.count?.set((100 * useTime / cacheTime).toInt())
                    }
                    Logger.debug("AlbumHorizontalAdapter", "percent: ${100 * useTime / cacheTime}")
                    val minite = useTime / 60
                    val second = useTime % 60
                    sub.text = String.format(Locale.getDefault(), "%02d:%02d", minite, second)
                }
                .build()

        // restart() begins the ticks that call setOnNext.
        countDownTimer?.restart()
    }

    fun addItem(albumItemViewModel: AlbumItemViewModel) {
        // New items go to the front. The list-change callback ignores inserts, so the insert is
        // notified here.
        albumsList.add(0, albumItemViewModel)
        notifyItemInserted(0)
    }

    fun addItems(items: List<AlbumItemViewModel>) {
        // The list-change callback ignores inserts, so the insert is notified here, as in addItem.
        albumsList.addAll(0, items)
        notifyItemRangeInserted(0, items.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: AlbumViewHolder<AlbumItemViewModel>, position: Int) {
        val viewModel = albumsList[position]
        holder.bind(viewModel)
        val binding = holder.binding
        if (binding is AbstractThermalPlayerBinding) {
            // A single LayoutParams instance taken from the fullscreen button is assigned to both
            // the button and the display window, so both views share one sizing object.
            val layoutParams: ViewGroup.LayoutParams = binding.fullscreenButton.layoutParams
            val context: Context = binding.interruptLayout.context
            applyLayoutParams(layoutParams, context)
            binding.fullscreenButton.layoutParams = layoutParams
            binding.windowDisplay.layoutParams = layoutParams

            //点击选择
            binding.playerViewModel?.checkedChangeListener = { selected ->
                if (selected) {
                    startPlayback(binding) { sub -> startCountDown(sub, binding) }
                } else {
                    resetPlayback(binding)
                }
            }

            //暂停播放
            binding.playerViewModel?.showAction = {
                togglePlayback(binding, true)
            }
            //恢复播放
            binding.playerViewModel?.confirmAction = {
                togglePlayback(binding, false)
            }
            // The back action starts audio on the window's live controller, not on the file
            // controller used for playback.
            binding.playerViewModel?.backAction = {
                (binding.windowDisplay as WindowItemPlayView).livePlayController.startAudio()
            }
            //视频窗口visible 动画触发
            binding.playerViewModel?.active?.addOnPropertyChangedCallback(
                object : Observable.OnPropertyChangedCallback() {
                    // Each time active becomes true, the pending hide is cancelled and rescheduled
                    // 3 seconds later. The hide is skipped while allSelected is true, which is the
                    // paused state set by togglePlayback(show = true).
                    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                        if (binding.playerViewModel?.active?.get() == true) {
                            handler.removeMessages(0)
                            handler.postDelayed(
                                {
                                    if (binding.playerViewModel?.allSelected?.get() != true) {
                                        binding.playerViewModel?.active?.set(false)
                                    }
                                },
                                DELAY_ANIMATION_TIME
                            )
                        }
                    }
                }
            )
            binding.windowDisplay.setOnTouchListener { view, event ->
                return@setOnTouchListener onVideoTouch(binding, view, event)
            }
            binding.interruptLayout.setSingleTabConfirmListener {
                singleTabListener?.invoke()
            }
        } else {
            (binding as AbstractPhotoPreviewBinding).interruptLayout.setSingleTabConfirmListener {
                singleTabListener?.invoke()
            }
        }
    }

    /**
     * viewType is the layout resource id returned by getItemViewType, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder<AlbumItemViewModel> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), viewType,
            parent, false
        )
        return AlbumViewHolder(binding)
    }

    /**
     * 切换播放
     * true 暂停播放
     * false 恢复播放
     */
    fun togglePlayback(binding: AbstractThermalPlayerBinding, show: Boolean) {
        // The controller is read from the window view on every call, so the toggle acts on
        // whichever item's binding is passed in.
        val b = (binding.windowDisplay as WindowItemPlayView).filePlayController
        Logger.info("totalTime", b.duration.toString())
        // show=true pauses: the timer halts, the pending hide is dropped, and allSelected=true
        // keeps the controls from auto-hiding. show=false resumes and resynchronises the timer to
        // the player's current position.
        if (show) {
            //倒计时暂停
            countDownTimer?.pause()
            handler.removeMessages(0)
            //暂停
            b.stepForward()
            binding.playerViewModel?.expanded?.set(false)
            binding.playerViewModel?.allSelected?.set(true)
        } else {
            //恢复
            b.stepBackward()
            binding.playerViewModel?.expanded?.set(true)
            binding.playerViewModel?.allSelected?.set(false)
            //当前播放位置
            val currentPlayPos = b.currentPosition
            //开启倒计时
            countDownTimer?.resume(currentPlayPos.toInt())
            handler.removeMessages(0)
            //delay消失控制栏
            handler.postDelayed({ hideControls(binding) }, DELAY_ANIMATION_TIME)
        }
    }

    /**
     * 重置UI和播放器
     */
    fun resetPlayback(binding: AbstractThermalPlayerBinding) {
        //重置拖动 倒计时 progress
        isSeeking = false
        // Cancelling and nulling the timer lets the next startCountDown build a fresh one with the
        // new duration.
        countDownTimer?.cancelSubscription()
        countDownTimer = null
        binding.seekbar.progress = 0
        handler.removeMessages(0)
        val b = (binding.windowDisplay as WindowItemPlayView).filePlayController
        //释放播放器
        if (b.isOpened || b.isEnded) {
            Logger.info("AlbumHorizontalAdapter", "player is stop")
            b.stop()
            b.release()
            b.clear()
        }
        //重置时间
        binding.currentTimeText.let {
            it.text = it.context.getText(StringIds.timeZero)

        }

        // These flags return to the values an unplayed item starts with: no progress, not
        // expanded, overlay visible, controls hidden, not paused.
        binding.playerViewModel?.count?.set(0)
        binding.playerViewModel?.expanded?.set(false)
        binding.playerViewModel?.visible?.set(true)
        binding.playerViewModel?.active?.set(false)
        binding.playerViewModel?.allSelected?.set(false)
    }

    /**
     * The count always reflects the current list, including items added at the front by addItem
     * and addItems.
     */
    override fun getItemCount() = albumsList.size

    /**
     * Only MediaType.PICTURE maps to the photo layout. Every other media type uses the
     * thermal-player layout.
     */
    override fun getItemViewType(position: Int): Int {
        val mediaType = albumsList[position].mediaType
        return if (mediaType == MediaType.PICTURE) LayoutIds.photoPreview else LayoutIds.thermalPlayer
    }
}
