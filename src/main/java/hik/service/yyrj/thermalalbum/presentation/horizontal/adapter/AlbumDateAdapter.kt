/*
 * Shows album entries grouped by date. Each row holds a date label, a date-level select icon and a
 * nested grid built by RemoteAlbumEntryAdapter. Clicks from both levels reach one callback that
 * takes a view, a type code and two integers. updateData replaces the list, clears edit mode and
 * rebinds every row.
 */
package hik.service.yyrj.thermalalbum.presentation.horizontal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import hik.common.yyrj.businesscommon.entry.AlbumDataByDate
import hik.pm.service.albumlib.R
import hik.service.yyrj.thermalalbum.util.isTablet

class AlbumDateAdapter(private val mContext: Context, private var albumList: List<AlbumDataByDate>, private var glide: RequestManager,
                       private val clickListener: (view: View, type: Int, spanCount: Int, position: Int) -> Unit) :
    RecyclerView.Adapter<AlbumDateAdapter.DateViewHolder>() {

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.albumDate)!!
        val selectStatus: ImageView = itemView.findViewById(R.id.iv_select_date)!!
        val recycler: RecyclerView = itemView.findViewById<View>(R.id.rv_album) as RecyclerView
    }

    private var isEditMode = false

    companion object {
        /**
         * Grid columns per date row: 5 on tablets, 3 on phones, chosen through isTablet.
         */
        const val TABLET_SPAN_COUNT = 5
        const val PHONE_SPAN_COUNT = 3

        /**
         * Type code sent when a date's select icon is tapped.
         */
        const val ITEM_CANCEL_LISTVIEW = 2
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        if (albumList.size == 0) {
            return
        }
        val date = albumList[position]

        // 设置日期
        holder.dateText.text = date.date

        // The icon shows only while the date is in edit mode, and its selected state mirrors
        // isSelectByDate.
        if (date.isEditByDate) holder.selectStatus.visibility =
            View.VISIBLE else holder.selectStatus.visibility = View.GONE
        holder.selectStatus.isSelected = date.isSelectByDate
        holder.selectStatus.setOnClickListener { clickListener(it, ITEM_CANCEL_LISTVIEW, position, 0) }


        val spanCount = if (isTablet(mContext)) TABLET_SPAN_COUNT else PHONE_SPAN_COUNT
        // 设置每日的图片列表
        val imageList = date.matchResultsByDate
        val gridLayoutManager = GridLayoutManager(mContext, spanCount)
        holder.recycler.layoutManager = gridLayoutManager
        // Each bind creates a new grid adapter and passes this row's position as its spanCount, so
        // clicks in the grid carry the date row's position.
        val adapter = RemoteAlbumEntryAdapter(imageList, mContext, position, clickListener, isEditMode, glide)
        // The change duration is then set to zero so that rebinding grid cells does not play
        // change animations.
        holder.recycler.adapter = adapter

        (holder.recycler.itemAnimator)?.changeDuration = 0L
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_date_album, parent, false)
        return DateViewHolder(view)
    }

    fun updateData(newData: List<AlbumDataByDate>) {
        // Edit mode is cleared first, so rows bound after the swap build grids with editable set
        // to false.
        isEditMode = false
        albumList = newData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return albumList.size
    }
}
