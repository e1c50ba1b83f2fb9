/*
 * Lists a device's stored alarms through AlarmMessageViewModel. onViewCreated wires everything in
 * order: it gets the view model, sets the device serial, builds the adapter, sets the click
 * handlers and the alarmsState observer, then starts the first load. Each load, including
 * pull-to-refresh, ends in the observer. The observer stops the spinner and, only on success,
 * replaces the list and toggles the empty placeholder. Clicks and long clicks update the adapter
 * at once, alongside the view model call, instead of waiting for a reload.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.binding.AlarmMessageFragmentBinding
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.ResultStatus

/**
 * The stored temperature alarms of one device (argument "deviceSerial"), newest first: a click
 * marks an alarm read and opens its detail, a long click deletes it, pull-to-refresh reloads.
 */
class AlarmMessageFragment : Fragment() {

    private lateinit var binding: AlarmMessageFragmentBinding
    private lateinit var viewModel: AlarmMessageViewModel
    private lateinit var adapter: AlarmMessageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.alarm_message_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its loaded alarms survive configuration
        // changes but not the fragment.
        viewModel = ViewModelProvider(this).get(AlarmMessageViewModel::class.java)
        // Without the argument (AlarmMessageListActivity), the alarms of the device logged in last.
        viewModel.initDeviceSerial(arguments?.getString(DEVICE_SERIAL) ?: if (AppState.hasDeviceInfoEntry()) AppState.deviceInfoEntry.serialNo else "")
        adapter = AlarmMessageAdapter(requireContext(), binding.alarmList) {}
        binding.alarmList.layoutManager = LinearLayoutManager(requireContext())
        binding.alarmList.adapter = adapter
        // Marks the row read in the adapter as well as through the view model, so the list shows
        // it read at once.
        adapter.onItemClickListener = { item ->
            viewModel.markAlarmRead(item.alarmId)
            adapter.updateReadState(item.alarmId, true)
            startActivity(Intent(requireContext(), AlarmDetailMessageActivity::class.java).putExtra("alarm_id", item.alarmId))
        }
        // The row leaves the list right away by id and position, without waiting for a reload to
        // confirm the deletion.
        adapter.onItemLongClickListener = { item, position ->
            viewModel.deleteAlarm(item.alarmId)
            adapter.removeMessage(item.alarmId, position)
        }
        viewModel.alarmsState.observe(viewLifecycleOwner) { state ->
            binding.refreshLayout.isRefreshing = false
            if (state.status == ResultStatus.SUCCESS) {
                val alarms = state.data.orEmpty()
                adapter.setMessages(alarms, true)
                // Icon and text share one visibility: they are shown only after a successful load
                // with no alarms.
                val empty = if (alarms.isEmpty()) View.VISIBLE else View.GONE
                binding.emptyIcon.visibility = empty
                binding.emptyText.visibility = empty
            }
        }
        binding.refreshLayout.setOnRefreshListener { viewModel.loadAlarms() }
        viewModel.loadAlarms()
    }

    companion object {
        const val DEVICE_SERIAL = "deviceSerial"
    }
}
