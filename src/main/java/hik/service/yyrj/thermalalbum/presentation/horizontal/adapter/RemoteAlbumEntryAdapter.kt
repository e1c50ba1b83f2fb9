/*
 * Fills a grid of square cells with one date's album entries. Each cell is drawn from the entry's
 * JPEG bytes through Glide, with a video marker and a select icon on top. Cell width is computed
 * when a holder is created and then reused when it is bound. Taps change isSelect on the shared
 * entry objects and report to the callback with a type code, the spanCount given at construction
 * and the item position.
 */
package hik.service.yyrj.thermalalbum.presentation.horizontal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry
import hik.pm.service.albumlib.R
import hik.service.yyrj.thermalalbum.util.isTablet

class RemoteAlbumEntryAdapter(
    private val itemList: List<RemoteAlbumEntry>,
    private val mContext: Context,
    private val spanCount: Int,
    private val clickListener: (view: View, type: Int, spanCount: Int, position: Int) -> Unit,
    private val editable: Boolean,
    val glide: RequestManager
) :
    RecyclerView.Adapter<RemoteAlbumEntryAdapter.ItemViewHolder>() {
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)!!
        val videoPlay: ImageView = itemView.findViewById(R.id.video_play)!!
        val selectStatus: ImageView = itemView.findViewById(R.id.iv_select_status)!!
        val container: RelativeLayout = itemView.findViewById(R.id.item_container)!!
    }

    private var itemWidth = 0

    companion object {
        const val TABLET_COLUMNS = 5
        const val PHONE_COLUMNS = 3
        /**
         * Callback type codes: 1 asks for the full picture and 3 reports a selection change.
         */
        const val SHOW_BIG_PIC = 1
        const val ITEM_CANCEL_GRIDVIEW = 3
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val data = itemList[position]
        // A cell that is not focusable in touch mode fires its click on the first tap instead of
        // only taking focus.
        holder.container.isFocusableInTouchMode = false

        // Cells are square and itemWidth pixels wide; for example, a 1080 px phone screen gives
        // 1080 / 3 = 360.
        val params = RelativeLayout.LayoutParams(itemWidth, itemWidth)
        holder.container.layoutParams = params

        // Entries with bytes load center-cropped with no disk cache. When the bytes are null the
        // view is cleared, so a recycled holder drops its old picture.
        data.jpegBuffer?.let {
            glide
                .load(it)
                .diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
                )
                .skipMemoryCache(false)
                .centerCrop()
                .into(holder.image)
        } ?: glide.clear(holder.image)

        if (data.type == "video") {
            holder.videoPlay.visibility = View.VISIBLE
        } else {
            holder.videoPlay.visibility = View.GONE
        }

        if (data.isEdit) holder.selectStatus.visibility =
            View.VISIBLE else holder.selectStatus.visibility = View.GONE

        holder.selectStatus.isSelected = data.isSelect

        // The toggle is written to the entry itself, so the new state is still there when the cell
        // is rebound.
        holder.selectStatus.setOnClickListener {
            data.isSelect = !data.isSelect
            it.isSelected = data.isSelect
            clickListener(it, ITEM_CANCEL_GRIDVIEW, spanCount, position)
        }

        holder.container.setOnClickListener {
            // In edit mode a tap on the cell toggles selection, as the icon does; otherwise it
            // asks for the big picture.
            if (data.isEdit) {
                data.isSelect = !data.isSelect
                it.isSelected = data.isSelect
                clickListener(it, ITEM_CANCEL_GRIDVIEW, spanCount, position)
            } else {
                clickListener(it, SHOW_BIG_PIC, spanCount, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // The width comes from the full screen width, not the parent's width.
        if (isTablet(parent.context)) {
            itemWidth = parent.context.resources.displayMetrics.widthPixels / TABLET_COLUMNS
        } else {
            itemWidth = parent.context.resources.displayMetrics.widthPixels / PHONE_COLUMNS
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)

        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
