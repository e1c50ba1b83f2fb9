/*
 * Supplies the three pages of a horizontally paged guide, each a layout holding a looping video
 * drawn into a TextureView. getItemViewType turns a position into a layout id, onCreateViewHolder
 * inflates that layout and hands the id to VideoViewHolder, and the holder picks a Chinese or
 * English raw clip and creates a MediaPlayer for it. onBindViewHolder sizes the TextureView and
 * starts playback once its surface is available, releasing the player when the surface is
 * destroyed. The holder's released flag records whether the player must be recreated before it
 * plays again. Only the third page wires its start button to the click callback.
 */
package com.hikvision.thermal.presentation.splashguide

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.thermal.R
import com.hikvision.thermal.presentation.common.getScreenWidth
import com.hikvision.thermal.presentation.extensions.isChineseLocale

class GuideAdapter(val itemClickListener: ((View) -> Unit)?) :
    RecyclerView.Adapter<GuideAdapter.VideoViewHolder>() {

    override fun onBindViewHolder(holder: GuideAdapter.VideoViewHolder, position: Int) {
        val itemView = holder.itemView
        val context = itemView.context
        // Only the third layout has the startRightNow button, and the optional listener receives
        // the clicked view.
        if (position == 2) {
            itemView.findViewById<View>(R.id.startRightNow)!!.setOnClickListener { view ->
                itemClickListener?.invoke(view)
            }
        }
        val screenW = context?.let { getScreenWidth(it) }
        // The video area is three quarters of the screen width, using integer division: a 1080 px
        // screen gives 1080 / 4 * 3 = 810.
        val realWidth = screenW!! / 4 * 3

        // The height keeps a 296:336 width-to-height ratio, truncated: 810 * 336 / 296 = 272160 /
        // 296 = 919.
        val realHeight = (realWidth * 336 / 296)

        val lp = holder.textureView.layoutParams
        lp.width = realWidth
        lp.height = realHeight
        holder.textureView.layoutParams = lp

        // Each bind replaces the listener, so the callbacks always act on the holder being bound
        // now.
        holder.textureView.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    // The first surface uses the player made in the holder's constructor. After a
                    // destroyed surface has released that player, a new one is created from the
                    // same videoId so a reattached view can play again.
                    if (holder.released) {
                        holder.player = MediaPlayer.create(holder.itemView.context, holder.videoId)
                        holder.released = false
                    }
                    holder.player.setSurface(Surface(surface))
                    holder.player.isLooping = true
                    holder.player.start()
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    if (!holder.released) {
                        holder.player.release()
                        holder.released = true
                    }
                    // Returning false leaves releasing the SurfaceTexture to the caller rather
                    // than to the TextureView.
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }

            }
    }

    /**
     * The view type passed in is the layout id from getItemViewType, so it is inflated directly
     * and also forwarded to the holder to choose the video.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int):
            GuideAdapter.VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            layoutId
        )
    }

    /**
     * getItemCount fixes the list at three pages, so only the three layout branches are reached.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                R.layout.fragment_guide1
            }
            1 -> {
                R.layout.fragment_guide2
            }
            2 -> {
                R.layout.fragment_guide3
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount() = 3

    companion object

    /**
     * Holds one page's TextureView, its MediaPlayer and the chosen raw video id. released starts
     * false because the constructor already creates a player.
     */
    class VideoViewHolder(itemView: View, layoutId: Int) :
        RecyclerView.ViewHolder(itemView) {
        var textureView: TextureView = itemView.findViewById(R.id.videoPlayer)!!
        var player: MediaPlayer
        val videoId: Int
        var released = false
        init {
            // Each guide layout maps to a Chinese or English clip depending on isChineseLocale,
            // and any other id falls back to guide1.
            videoId = when (layoutId) {
                R.layout.fragment_guide1 -> {
                    if (isChineseLocale(itemView.context)) {
                        R.raw.guide1
                    } else {
                        R.raw.guide1_en
                    }
                }
                R.layout.fragment_guide2 -> {
                    if (isChineseLocale(itemView.context)) {
                        R.raw.guide2
                    } else {
                        R.raw.guide2_en
                    }
                }
                R.layout.fragment_guide3 -> {
                    if (isChineseLocale(itemView.context)) {
                        R.raw.guide3
                    } else {
                        R.raw.guide3_en
                    }
                }
                else -> {
                    R.raw.guide1
                }
            }
            player = MediaPlayer.create(itemView.context, videoId)
        }

    }
}
