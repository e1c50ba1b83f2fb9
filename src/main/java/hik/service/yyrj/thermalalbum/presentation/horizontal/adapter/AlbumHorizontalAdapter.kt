/*
 * Shows remote album entries as horizontally paged items, picking a photo or video layout per
 * entry and inflating that layout id directly as the view type. For video items, binding wires the
 * entry's play, pause, resume and capture listeners to the item's file play controller. Playback
 * either starts here through startVideo or goes back to the caller through playClickListener,
 * which can return a path via playVideo. One countdown timer, the seeking flag, currentBinding and
 * the handler's delayed hide of the action bar are shared across all items. resetPlayer restores a
 * video item to its thumbnail state.
 */
package hik.service.yyrj.thermalalbum.presentation.horizontal.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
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
import com.bumptech.glide.Glide
import app.common.error.PlayError
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry
import hik.common.yyrj.businesscommon.file.saveCapture
import com.dalsabex.library.util.ToastUtils2
import hik.pm.service.albumlib.LayoutIds
import hik.pm.service.albumlib.StringIds
import hik.pm.service.albumlib.databinding.RemotePhotoBinding
import hik.pm.service.albumlib.databinding.VideoPlayerBinding
import hik.service.yyrj.thermalalbum.presentation.EmptyPlaybackListener
import hik.service.yyrj.thermalalbum.presentation.binding.BindingViewHolder
import hik.service.yyrj.thermalalbum.util.CountdownTimer
import java.io.File
import java.util.Locale

// Horizontal preview item adapter
@SuppressLint("LogNotTimber")
class AlbumHorizontalAdapter(
        private val playClickListener: (pos: Int) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<RemoteAlbumEntry>>() {
    /**
     * Replacing the whole list refreshes every item.
     */
    var albums: ObservableArrayList<RemoteAlbumEntry> = ObservableArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val TAG: String = "AlbumHorizontalAdapter"
    /*
     * Callback for single tab
     * */
    var singleTabListener: (() -> Unit)? = null

    // callback for capture
    var captureListener: ((albumName: String, capturePath: String, thumbFileName: String) -> Unit)? = null
    /**
     * True while the user drags the seek bar; timer ticks then skip updating progress and time
     * text so they don't fight the drag.
     */
    private var seeking = false
    /**
     * Single timer for the whole adapter: startTimer does nothing while it is non-null, and
     * resetPlayer cancels it and sets it to null so the next playback can create a fresh one.
     */
    private var timer: CountdownTimer? = null
    private var layoutLogEnabled = true
    /**
     * Video binding that playVideo plays on; set on every video bind and again when an item's play
     * trigger fires.
     */
    private var currentBinding: VideoPlayerBinding? = null
    /**
     * Keyed by entry so that rebinding the same entry can find and remove the callback it added
     * before.
     */
    private val actionBarCallbacks = HashMap<RemoteAlbumEntry, Observable.OnPropertyChangedCallback>()

    companion object {

    }

    /** The item's play window as the player drives it: this version's binding names it windowDisplay. */
    private val VideoPlayerBinding.augustusVideo: WindowItemPlayView
        get() = windowDisplay

    init {
        // Only a whole-list onChanged event triggers a refresh; the range events are ignored here.
        albums.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<RemoteAlbumEntry>>() {
            override fun onItemRangeMoved(sender: ObservableList<RemoteAlbumEntry>?, fromPosition: Int, toPosition: Int, itemCount: Int) = Unit
            override fun onItemRangeInserted(sender: ObservableList<RemoteAlbumEntry>?, positionStart: Int, itemCount: Int) = Unit
            override fun onItemRangeChanged(sender: ObservableList<RemoteAlbumEntry>?, positionStart: Int, itemCount: Int) = Unit
            override fun onItemRangeRemoved(sender: ObservableList<RemoteAlbumEntry>?, positionStart: Int, itemCount: Int) = Unit
            override fun onChanged(sender: ObservableList<RemoteAlbumEntry>?) {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Runs the delayed action-bar hides; runnables posted with postDelayed carry message code 0,
     * so removeMessages(0) cancels a pending hide.
     */
    val handler = Handler()

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: BindingViewHolder<RemoteAlbumEntry>, position: Int) {
        val item = albums[position]
        holder.bind(item)
        val binding = holder.binding
        if (binding is VideoPlayerBinding) {
            // Any bound video view becomes the target for playVideo until another is bound or
            // tapped.
            currentBinding = binding
            val params: ViewGroup.LayoutParams = binding.fullScreenButton.layoutParams
            val context: Context = binding.interruptLayout.context
            logLayoutParams(params, context)

            // The same LayoutParams object is given to both the thumbnail and the play window, so
            // both take the same size.
            binding.fullScreenButton.layoutParams = params
            binding.windowDisplay.layoutParams = params
            // position is the one captured at bind time, so playClickListener and the albums
            // lookup use that index.
            binding.entry?.videoTriggerListener = { isPlay ->
                if (isPlay) {
                    // The tapped item's view, which playVideo plays on when the caller supplies a path.
                    currentBinding = binding
                    val path = binding.entry?.path?.get()
                    // With no path yet, the caller is asked to supply one, e.g. by calling
                    // playVideo.
                    if (TextUtils.isEmpty(path)) {
                        playClickListener(position)
                    } else {
                        albums[position]?.path?.get()?.apply {
                            // Paths under a "/.record" folder also go to the caller; for example
                            // "/x/.record/a.mp4" calls playClickListener instead of playing
                            // directly.
                            if (this.contains("/.record")) {
                                playClickListener(position)
                            } else {
                                // The timer starts only after the playback callback reports the
                                // duration.
                                startVideo(this, binding) { startTimer(it, binding) }
                            }
                        }
                    }

                } else {
                    // A false trigger stops playback and shows the thumbnail again.
                    resetPlayer(binding)
                }
            }

            binding.entry?.videoPauseListener = { setPlaybackPaused(binding, true) }

            binding.entry?.videoResumeListener = { setPlaybackPaused(binding, false) }

            binding.entry?.videoCaptureListener = { binding.augustusVideo.livePlayController.capture() }

            // One callback per item: the one from the item's earlier binding is removed first.
            actionBarCallbacks.remove(item)?.let { item.isVideoActionBarVisible.removeOnPropertyChangedCallback(it) }
            // When the bar becomes visible, any pending hide is cancelled and a new one is
            // scheduled 3000 ms later; the hide is skipped if the item is paused by then.
            val actionBarCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val isShown = binding.entry?.isVideoActionBarVisible?.get() ?: false
                    if (isShown) {
                        // delete the messages and hide the action bar later unless paused
                        handler.removeMessages(0)
                        handler.postDelayed({
                            val isPaused = binding.entry?.isPaused?.get() ?: false
                            if (!isPaused) {
                                binding.entry?.isVideoActionBarVisible?.set(false)
                            }
                        }, 3000)
                    }
                }
            }
            actionBarCallbacks[item] = actionBarCallback
            binding.entry?.isVideoActionBarVisible?.addOnPropertyChangedCallback(actionBarCallback)

            // add video display touch listener
            binding.windowDisplay.setOnTouchListener { v, event -> onVideoTouch(binding, v, event) }

            binding.interruptLayout.setSingleTabConfirmListener { singleTabListener?.invoke() }
            // Loads the entry's JPEG bytes as the video thumbnail.
            Glide.with(binding.interruptLayout.context).load(item.jpegBuffer).into(binding.fullScreenButton)
        } else {
            // Any binding that is not a video binding is cast to the photo binding;
            // getItemViewType yields only these two layouts.
            binding as RemotePhotoBinding
            binding.interruptLayout.setSingleTabConfirmListener { singleTabListener?.invoke() }
            Glide.with(binding.interruptLayout.context).load(item.jpegBuffer).into(binding.photoView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<RemoteAlbumEntry> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id returned by getItemViewType.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * Plays on currentBinding, not on the view at position; nothing happens if no video item has
     * been bound. Storing the path in the entry lets a later tap on this item play the file
     * directly.
     */
    fun playVideo(videoPath: String, position: Int) {
        val binding = currentBinding
        binding?.run {
            albums[position].path.set(videoPath)
            startVideo(videoPath, binding) { startTimer(it, binding) }
        }
    }

    /**
     * On finger lift, toggles the action bar, but only while the video is playing.
     */
    private fun onVideoTouch(binding: ViewDataBinding, v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            Logger.log("videoContainer", "onCLick")

            binding as VideoPlayerBinding
            val isVideoPlaying = binding?.entry?.isVideoPlaying?.get() ?: false
            if (isVideoPlaying) {
                val entry = binding.entry
                val isActionBarVisible = entry?.isVideoActionBarVisible?.get() ?: false
                // change the action bar state
                entry?.isVideoActionBarVisible?.set(!isActionBarVisible)
            }
        }
        return false
    }

    private fun logLayoutParams(params: ViewGroup.LayoutParams, context: Context) {
        Logger.log(TAG, "setLayoutParams $layoutLogEnabled")
    }

    /**
     * Hides immediately; the delay comes from the callers posting it with postDelayed.
     */
    private fun hideActionBarAfterDelay(binding: VideoPlayerBinding) {
        binding.entry?.isVideoActionBarVisible?.set(false)
    }

    /**
     * The file info is handed to the controller before start, and the playback callback and seek
     * bar listener are attached after it.
     */
    private fun startVideo(path: String, binding: VideoPlayerBinding, listener: ((duration: Long) -> Unit)?) {
        // Hides the thumbnail so the play window shows.
        binding.fullScreenButton.visibility = View.GONE

        val playView = binding.augustusVideo

        val streamInfo = FileStreamInfo(File(path).absolutePath)
        val playController = playView.filePlayController
        val surface = PlayViewHolder(playView.surfaceView)
        val seekTask = SeekTask(surface, streamInfo)
        // reset the pause state
        streamInfo.isPaused = false
        playController.setFileInfo(seekTask)
        playController.start()
        playController.setFileCallback(object : EmptyPlaybackListener() {

            // When recording stops, the capture is saved and its name, path and thumbnail path are
            // passed to captureListener.
            override fun onRecordStop(p0: WindowItemPlayView, p1: PlayInitParam) {
                saveCapture(p1) {
                    fileName: String, filePath: String, thumbFilePath: String ->
                    captureListener?.invoke(fileName, filePath, thumbFilePath)
                }
            }

            // Used as the ready signal: playback is resumed, then the total duration is shown. The
            // duration is treated as seconds, e.g. 125 becomes "02:05".
            override fun onPause2(view: WindowItemPlayView?) {
                super.onPause2(view)
                playController.resume()
                // show the total duration of the video
                val duration = playController.duration
                val m = duration / 60;
                val s = duration % 60;
                val formatText = String.format(Locale.getDefault(), "%02d:%02d", m, s)
                binding.timeText.text = formatText

                // mark the video as playing
                binding.entry?.isVideoPlaying?.set(true)
                //change visibility of video thumbnail
                binding.entry?.isThumbnailVisible?.set(false)
                binding.entry?.isVideoActionBarVisible?.set(false)
                binding.seekbar.progress = 0
                // This duration is what startTimer counts down from.
                listener?.invoke(duration)
            }

            // At the end of the file the item returns to its thumbnail state.
            override fun onComplete(p0: WindowItemPlayView?) {
                super.onComplete(p0)
                resetPlayer(binding)
            }

            override fun onProgress(p0: WindowItemPlayView?, error: PlayError?) {
                super.onProgress(p0, error)
                // Shows the error text as a toast; a null error shows the text "null".
                ToastUtils2.show(binding.fullScreenButton.context,"${error?.message}")
                Logger.log("AlbumHorizontalAdapter", "startPlayFailed: ${error?.message}")
            }

            override fun onDataReceived(p0: Int, p1: ByteArray?) {

            }

            override fun onSeekDone(p0: WindowItemPlayView?) = Unit
            override fun onSnapshot(p0: WindowItemPlayView?, p1: PlayError?) = Unit
            override fun onPrepareAgain(p0: WindowItemPlayView?) = Unit
        })

        // The seek bar progress is read as a percentage of the duration.
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            // Cancels the pending action-bar hide so the bar stays up while dragging.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
                handler.removeMessages(0)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (playController.isOpened()) {
                    seeking = false
                    // Example: duration 200 and progress 25 gives seekTo 50.
                    val seekTo = playController.duration * seekBar.progress / 100

                    playController.seekTo(seekTo)
                    // stepBackward is the call setPlaybackPaused uses to resume, so playback
                    // continues after the seek.
                    playController.stepBackward()

                    binding.entry?.isVideoPlaying?.set(true)
                    binding.entry?.isPaused?.set(false)

                    // Realigns the countdown to the new position.
                    timer?.pause()
                    timer?.resume(seekTo.toInt())

                    // Dragging to 100% lands exactly on the duration; the item is reset and no
                    // hide is scheduled.
                    if (playController.duration == seekTo) {
                        Logger.log("AlbumHorizontalAdapter", "scroll to the end")
                        // 清空状态, 显示缩略图
                        resetPlayer(binding)
                        return
                    }
                }

                // Hides the action bar 3000 ms after the drag ends.
                handler.postDelayed({ hideActionBarAfterDelay(binding) }, 3000)
            }
        })
    }

    private fun startTimer(duration: Long, binding: VideoPlayerBinding) {
        if (timer != null) {
            return
        }
        // Elapsed time is shown as minutes and seconds.
        val format = "%02d:%02d"
        val textView = binding.durationText
        timer = CountdownTimer.builder()
                .setCount(duration.toInt())
                .setOnNext { onTimerTick(duration, binding, textView, format, it) }
                .build()
        timer?.start()
    }

    private fun onTimerTick(duration: Long, binding: VideoPlayerBinding, textView: TextView, format: String, it: Long) {
        // The timer's value is what remains, so elapsed is duration minus it. Example: duration
        // 120 and value 90 give 30, progress 25 and "00:30".
        val second = duration - it
        Logger.d(TAG, "time: $second")
        // Once elapsed reaches the duration, the item is reset and the time placeholder is shown.
        if (second >= duration) {
            // reset
            resetPlayer(binding)
            textView.text = textView.context.getText(StringIds.placeholderTime)
        } else if (!seeking) {
            // A zero duration shows a full bar.
            if (duration == 0L) {
                binding.entry?.progress?.set(100)
            } else {
                binding.entry?.progress?.set((100 * (second) / duration).toInt())
            }
            Logger.d(TAG, "percent: ${100 * (second) / duration}")
            val m = second / 60
            val s = second % 60
            textView.text = String.format(Locale.getDefault(), format, m, s)
        }
    }

    /**
     * Pausing freezes the timer, cancels the pending hide and sets the paused flags, so the
     * action-bar callback leaves the bar visible.
     */
    fun setPlaybackPaused(binding: VideoPlayerBinding, isPaused: Boolean) {
        val filePlayController = binding.augustusVideo.filePlayController
        Logger.log("totalTime", filePlayController.duration.toString())
        if (isPaused) {
            timer?.pause()
            handler.removeMessages(0)

            // stepForward is the call used here to pause, and stepBackward the one used to resume.
            filePlayController.stepForward()

            binding.entry?.isVideoPlaying?.set(false)
            binding.entry?.isPaused?.set(true)
        } else {
            filePlayController.stepBackward()
            binding.entry?.isVideoPlaying?.set(true)
            binding.entry?.isPaused?.set(false)
            // Resumes the countdown from the controller's position so the time text matches the
            // video.
            val currentPos = filePlayController.currentPosition

            timer?.resume(currentPos.toInt())

            handler.removeMessages(0)

            // After resuming, the bar is hidden again 3000 ms later.
            handler.postDelayed({ hideActionBarAfterDelay(binding) }, 3000)
        }
    }

    fun resetPlayer(binding: VideoPlayerBinding) {
        // Cancelling and clearing the timer lets startTimer build a new one for the next playback.
        timer?.cancelSubscription()
        timer = null
        seeking = false
        binding.seekbar.progress = 0

        handler.removeMessages(0)

        val playController = binding.augustusVideo.filePlayController
        // The controller is stopped, released and cleared only if it is open or has ended.
        if ((playController.isOpened || playController.isEnded)) {
            // 停止或退出正在播放则停止
            Logger.log(TAG, "player is stop")
            playController.stop()
            playController.release()
            playController.clear()
        }

        // reset the time text
        binding.durationText.text = binding.durationText.context.getText(StringIds.placeholderTime)

        // show the thumbnail view
        binding.fullScreenButton.visibility = View.VISIBLE

        // Clears progress and every state flag so the item shows its thumbnail with the action bar
        // hidden.
        binding.entry?.progress?.set(0)

        binding.entry?.isVideoPlaying?.set(false)
        //change visibility of video thumbnail
        binding.entry?.isThumbnailVisible?.set(true)
        binding.entry?.isVideoActionBarVisible?.set(false)

        // reset the pause state
        binding.entry?.isPaused?.set(false)
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only type "picture" gets the photo layout; any other type, including unknown ones, gets
        // the video layout.
        return if (albums[position].type == "picture") {
            LayoutIds.remote_pager_item_picture
        } else {
            LayoutIds.remote_pager_item_video
        }
    }
}
