/*
 * Shows a mixed list of images and videos and picks a layout for each item from its MIME type.
 * Image rows load the full image from the content URI. Video rows show a decoded frame as the
 * cover; pressing play adds a SurfaceView and starts a PlayM4Player on the file path once the
 * surface exists. One player field is shared by all rows, and the pause button's INVISIBLE state
 * marks that the video is paused, so the next play press resumes.
 */
package com.dalsabex.viewer.album.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalsabex.library.launch.Launcher
import com.dalsabex.library.launch.Player
import com.dalsabex.library.recyclerview.BaseListAdapter
import com.dalsabex.library.recyclerview.ViewHolder
import com.dalsabex.library.util.ScreenUtils
import com.dalsabex.playm4player.PlayM4Player
import com.dalsabex.viewer.LayoutIds
import com.dalsabex.viewer.ViewIds
import com.dalsabex.viewer.album.model.ImageItem
import com.dalsabex.viewer.databinding.PhotoViewBinding
import com.dalsabex.viewer.databinding.PlayerControlsBinding

class MultiTypeMediaAdapter : BaseListAdapter<ImageItem>(){

    /**
     * Assigned when a play press creates a surface. Because the property is lateinit, reading it
     * before that throws.
     */
    lateinit var playM4Player: Player

    /**
     * onCreateViewHolder below inflates by view type and never reads this id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun bindViewData(position: Int, viewHolder: ViewHolder) {


        val item = getItem(position)

        val viewType = getItemViewType(position)
        if (viewType == LayoutIds.photoView) {
            val ivCover = viewHolder.findView<ImageView>(ViewIds.ivPhoto)
            val tvCoverTitle = viewHolder.findView<TextView>(ViewIds.tvTitle)

            Glide.with(viewHolder.itemView.context)
                .load(item.uri)
                .into(ivCover)

            tvCoverTitle.text = item.name
        } else if (viewType == LayoutIds.playerControls) {
            val ivCover = viewHolder.findView<ImageView>(ViewIds.ivVideoCover)
            val tvCoverTitle = viewHolder.findView<TextView>(ViewIds.tvTitle)


            val ivPlay = viewHolder.findView<ImageView>(ViewIds.ivPlay)
            val flContainer = viewHolder.findView<FrameLayout>(ViewIds.flContainer)

            val sb = viewHolder.findView<SeekBar>(ViewIds.sbProgress)


            val ivPause = viewHolder.findView<ImageView>(ViewIds.ivPause)
            val tvStartTime = viewHolder.findView<TextView>(ViewIds.tvStartTime)
            val tvEndTime = viewHolder.findView<TextView>(ViewIds.tvEndTime)

            // Loading through ThumbnailTarget fills in missing dimensions before the play handler
            // sizes the surface.
            Glide.with(viewHolder.itemView.context)
                .asBitmap()
                .load(item.uri)
                .into(ThumbnailTarget(item,ivCover))


            ivPlay.setOnClickListener {
                // Only the pause handler sets INVISIBLE, so it marks a paused video; resume reuses
                // the shared player instead of building a new one.
                if (ivPause.visibility == View.INVISIBLE) {
                    ivPause.visibility = View.VISIBLE
                    ivPlay.visibility = View.GONE
                    playM4Player.resume()
                } else{
                    ivPlay.visibility = View.GONE

                    sb.visibility = View.VISIBLE

                    // The surface fills the screen width and keeps the video's aspect ratio. A
                    // 1920 by 1080 video on a 1080 pixel wide screen gets 1080 * 1080 / 1920 =
                    // 607.5, truncated to 607.
                    val surfaceView = SurfaceView(viewHolder.itemView.context).apply {
                        val width = ScreenUtils.getScreenWidth()
                        val height = (ScreenUtils.getScreenWidth() * 1f * item.height / item.width).toInt()
                        layoutParams = ViewGroup.LayoutParams(width, height)
                    }
                    flContainer.addView(surfaceView)
                    // Holds this row's player. It is assigned below, before the surface can be
                    // created, and compared in surfaceDestroyed.
                    lateinit var rowPlayer: Player

                    surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
                        // The surface is created only after the view is attached and laid out,
                        // after this handler returns. By then playM4Player already points to the
                        // player made below, so start runs on this row's player.
                        override fun surfaceCreated(holder: SurfaceHolder) {
                            // Initialize your video player here
                            (playM4Player as Launcher).start(item.path, 0)
                            // Shows the raw totalDuration value, read right after start.
                            tvEndTime.text = playM4Player.totalDuration.toString()
                        }

                        override fun surfaceChanged(
                            holder: SurfaceHolder,
                            format: Int,
                            width: Int,
                            height: Int
                        ) {
                        }

                        // Stops playback only if the shared field still refers to this row's
                        // player, so a destroyed older row does not stop a newer video. It then
                        // restores this row's play button and hides the surface and seek bar.
                        override fun surfaceDestroyed(holder: SurfaceHolder) {
                            // Clean up your video player here
                            if (playM4Player === rowPlayer) rowPlayer.stop()
                            surfaceView.holder.removeCallback(this)
                            ivPlay.visibility = View.VISIBLE
                            surfaceView.visibility = View.GONE
                            sb.visibility = View.GONE
                        }
                    })
                    // A single player field is shared by all rows. Starting another video stops
                    // the previous player before replacing the reference.
                    if (this@MultiTypeMediaAdapter::playM4Player.isInitialized) playM4Player.stop()
                    rowPlayer = PlayM4Player(surfaceView.holder)
                    playM4Player = rowPlayer

                }

            }

            ivPause.setOnClickListener {
               // Acts only while playing, when the play button is hidden. Using INVISIBLE rather
               // than GONE sets the paused marker that the play handler checks.
               if(ivPlay.visibility!=View.VISIBLE){
                   ivPause.visibility = View.INVISIBLE
                   ivPlay.visibility = View.VISIBLE
                   playM4Player.pause()
               }
            }

            sb.setOnSeekBarChangeListener(SeekListener())

            tvCoverTitle.text = item.name
        }

    }

    /**
     * getItemViewType looks for these substrings in ImageItem.mimeType.
     */
    companion object {
        const val MIME_TYPE_IMAGE: String = "image"
        const val MIME_TYPE_VIDEO: String = "video"
    }

    /**
     * Bitmap target for video covers. When MediaStore reported a width or height of zero or less,
     * it fills that value from the decoded frame, because the play handler divides by item.width.
     */
    class ThumbnailTarget(private val item: ImageItem,private val imageView: ImageView) :
        CustomTarget<Bitmap?>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            if (item.width <= 0) {
                item.width = (resource.width)
            }
            if (item.height <= 0) {
                item.height = (resource.height)
            }
            val message = "onResourceReady: " + resource.width + "  " + resource.height
            imageView.setImageBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    class SeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        lateinit var holder: ViewHolder
        when (viewType) {
            LayoutIds.photoView -> {
                this.imageBinding = PhotoViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            LayoutIds.playerControls -> {
                this.videoBinding = PlayerControlsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        // Each inflation replaces a binding field, so the fields hold only the latest layout,
        // while each holder keeps its own root. Any view type other than photoView uses
        // videoBinding's root.
        holder = if (viewType == LayoutIds.photoView) ViewHolder(this.imageBinding.root) else ViewHolder(this.videoBinding.root)
        return holder
    }


    /**
     * These are substring checks, and the image test runs first: image/jpeg maps to photoView and
     * video/mp4 to playerControls. Other types fall back to the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item.mimeType.contains(Companion.MIME_TYPE_IMAGE)) {
            return LayoutIds.photoView
        }
        if (item.mimeType.contains(Companion.MIME_TYPE_VIDEO)) {
            return LayoutIds.playerControls
        }

        return super.getItemViewType(position)
    }

    lateinit var videoBinding: PlayerControlsBinding

    lateinit var imageBinding: PhotoViewBinding

}
