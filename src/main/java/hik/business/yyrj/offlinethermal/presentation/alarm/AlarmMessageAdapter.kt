/*
 * Shows alarm messages in a RecyclerView, grouped under date header rows, with an optional marker
 * row after the last message. setMessages flattens the incoming list into one list in which each
 * entry is a message, a date section or that marker. getItemViewType classifies each entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only message and
 * section rows. The inner AlarmMessageViewHolder reads the same list to pass the tapped item to
 * the click listeners.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.viewholder.ImageViews
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.ktx.isToday
import hik.common.yyrj.businesscommon.ktx.reformatTime
import hik.common.yyrj.businesscommon.ktx.unitSymbol
import java.io.File

class AlarmMessageAdapter(private val context: Context, recyclerView: RecyclerView, private val updateHeightListener: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only passed to FooterViewHolder, which is created for the position equal to messages.size;
     * footerCount decides whether getItemCount reaches that position.
     */
    private var footerView: View? = null
    private var footerCount = 0

    /**
     * Flattened display list built by setMessages; adapter positions index into it directly.
     */
    private var messages = mutableListOf<AlarmMessageItem>()

    var onItemClickListener: ((AlarmMessageItem) -> Unit)? = null

    var onItemLongClickListener: ((AlarmMessageItem, Int) -> Unit)? = null

    /**
     * Grouping only compares each message with the one before it, so input should already be
     * ordered by date. For example, A and B on one day and C on the next become [section, A, B,
     * section, C]. The marker is added only when noMore is false.
     */
    fun setMessages(messageDatas: List<AlarmMessageItem>, noMore: Boolean) {
        var lastDate = ""
        val temp = mutableListOf<AlarmMessageItem>()
        for (binder in messageDatas) {
            if (lastDate != reformatTime("yyyy.MM.dd", binder.time)) {
                lastDate = reformatTime("yyyy.MM.dd", binder.time)
                // The section row copies the first message's time, which DateSectionViewHolder
                // later tests with isToday.
                temp.add(AlarmMessageItem().apply {
                    time = binder.time
                    isSection = true
                })
            }
            temp.add(binder)
        }
        if (!noMore) {
            temp.add(AlarmMessageItem().apply {
                isMessage = false
            })
        }
        messages = mutableListOf()
        messages.addAll(temp)
        notifyDataSetChanged()
        // Called after the notify so the listener sees the new item count.
        updateHeightListener.invoke()
    }

    /**
     * Returns the Today string for an empty list or position -1. Otherwise position must be below
     * messages.size; an item from today also gives the Today string, and any other item gives its
     * own suspensionTag.
     */
    fun getSuspensionTag(position: Int): String {
        val suspensionTag: String
        if (messages.isEmpty()) {
            suspensionTag = context.getString(R.string.Today)
        } else {
            if (position != -1) {
                val item = messages[position]
                if (isToday(item.time)) {
                    suspensionTag = context.getString(R.string.Today)
                } else {
                    suspensionTag = item.suspensionTag
                }
            } else {
                suspensionTag = context.getString(R.string.Today)
            }
        }
        return suspensionTag
    }

    fun markAllRead() {
        messages.forEach {
            it.isRead = true
        }
        notifyDataSetChanged()
    }

    fun updateReadState(alarmId: String, isRead: Boolean) {
        messages.forEach {
            if (alarmId == it.alarmId) {
                it.isRead = isRead
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the first item with this alarmId but reports the caller's position to RecyclerView,
     * so that position must be where the item sits.
     */
    fun removeMessage(alarmId: String, position: Int) {
        messages.firstOrNull {
            it.alarmId == alarmId
        }?.let {
            messages.remove(it)
            notifyItemRemoved(position)
        }
    }

    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * The isMessage check comes first, so the marker row is never treated as a section or message.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == messages.size ->
                NORMAL_ALARM_FOOTER
            position < messages.size -> {
                val messageItem = messages[position]
                if (!messageItem.isMessage) NORMAL_ALARM_ITEM_NO_MORE
                else if (messageItem.isSection) NORMAL_ALARM_ITEM_SECTION
                else NORMAL_ALARM_ITEM
            }
            else -> NORMAL_ALARM_ITEM
        }
    }

    override fun getItemCount(): Int {
        return messages.size + footerCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val alarmMessage = messages[position]
        when (getItemViewType(position)) {
            NORMAL_ALARM_ITEM -> {
                (holder as AlarmMessageViewHolder).bindAlarm(alarmMessage)
            }
            NORMAL_ALARM_ITEM_SECTION -> {
                (holder as DateSectionViewHolder).bindSection(alarmMessage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NORMAL_ALARM_FOOTER -> FooterViewHolder(footerView!!)
            NORMAL_ALARM_ITEM_SECTION -> {
                val sectionView = LayoutInflater.from(context).inflate(R.layout.message_date_section, parent, false)
                DateSectionViewHolder(sectionView)
            }
            NORMAL_ALARM_ITEM_NO_MORE -> {
                val nomoreView = LayoutInflater.from(context).inflate(R.layout.no_more, parent, false)
                NoMoreViewHolder(nomoreView)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.alarm_message_item, parent, false)
                AlarmMessageViewHolder(view)
            }
        }
    }

    inner class AlarmMessageViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val titleText = item.findViewById<TextView>(R.id.title_text)!!
        private val timeText = item.findViewById<TextView>(R.id.time_text)!!
        private val alarmImage = item.findViewById<ImageView>(R.id.alarm_image)!!
        private val readIndicator = item.findViewById<View>(R.id.read_indicator)!!

        init {
            item.setOnClickListener {
                // Runs the listener first, then rebinds the row so it reflects any change the
                // listener made to the item, such as its read flag.
                onItemClickListener?.invoke(messages[adapterPosition])
                notifyItemChanged(adapterPosition)
            }
            item.setOnLongClickListener {
                onItemLongClickListener?.invoke(messages[adapterPosition], adapterPosition)
                // Returning true consumes the long press so it is not also handled as a click.
                true
            }
        }

        fun bindAlarm(viewModel: AlarmMessageItem) {
            titleText.text = viewModel.title
            timeText.text = context.getString(R.string.current_temperature).plus(viewModel.currentTemperature).plus(viewModel.thermometryUnit.toInt().unitSymbol())
            // An empty imageBytes loads the file from the thermal picture directory; otherwise it
            // loads from the normal picture directory. Both paths use alarmId plus ".png", the
            // names saveAlarmRecord writes.
            if (viewModel.imageBytes.isEmpty()) {
                with(ImageViews) { alarmImage.loadImage(File(ScopedStorageManager.getInstance().getThermalPicDir(), viewModel.alarmId.plus(".png"))) }
            } else {
                with(ImageViews) { alarmImage.loadImage(File(ScopedStorageManager.getInstance().getPicDir(), viewModel.alarmId.plus(".png"))) }
            }
            // The indicator shows only for unread items.
            readIndicator.visibility = if (viewModel.isRead) View.GONE else View.VISIBLE
        }
    }

    class DateSectionViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val dateText = item.findViewById<TextView>(R.id.date_text)!!
        fun bindSection(model: AlarmMessageItem) {
            if (isToday(model.time)) {
                dateText.text = itemView.context.getString(R.string.Today)
            } else {
                dateText.text = model.suspensionTag
            }
        }
    }

    class NoMoreViewHolder(item: View) : RecyclerView.ViewHolder(item)

    class FooterViewHolder(footerView: View) : RecyclerView.ViewHolder(footerView)

    companion object {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val NORMAL_ALARM_FOOTER = 0
        private const val NORMAL_ALARM_ITEM = 1
        private const val NORMAL_ALARM_ITEM_SECTION = 2
        private const val NORMAL_ALARM_ITEM_NO_MORE = 3
    }

}
