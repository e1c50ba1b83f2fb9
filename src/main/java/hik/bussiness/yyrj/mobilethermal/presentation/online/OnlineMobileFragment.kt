package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.common.base.util.log.Logger
import hik.bussiness.yyrj.mobilethermal.R

/**
 * USB thermal module live view of the mobilethermal variant (layout fragment_online_mobile).
 * Opened by the `MobileOnline://OnlineMobileFragment/{id}` deep link. MainActivity sends it the
 * capture command on volume-up as a broadcast: action "onlineMobileFragment", extra "type" = "getPic".
 */
class OnlineMobileFragment : Fragment() {

    /** Live view frozen; cleared before leaving the screen. */
    var isPaused = false

    /** A capture is running; a second "getPic" is ignored until it ends. */
    var isCapturing = false

    /** The connection dialog built by ShowDialogTask, shown through [getConnectStatus]. */
    private var alertDialog: Dialog? = null

    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.getStringExtra("type") == "getPic") capture()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_online_mobile, container, false)

    override fun onStart() {
        super.onStart()
        requireContext().registerReceiver(commandReceiver, IntentFilter("onlineMobileFragment"))
    }

    override fun onStop() {
        requireContext().unregisterReceiver(commandReceiver)
        super.onStop()
    }

    override fun onDestroyView() {
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    /** The volume-up capture command; ignored while the view is paused or a capture runs. */
    private fun capture() {
        if (isPaused || isCapturing) return
        Logger.info(TAG, "getPic")
    }

    fun setAlertDialog(dialog: Dialog) {
        alertDialog = dialog
    }

    fun getConnectStatus(): Dialog? = alertDialog

    fun setPageName(name: String) {
        requireView().findViewById<TextView>(R.id.video_name)?.text = name
    }

    /** Hides the menu panel of the live view. */
    fun hidePanel() {
        requireView().findViewById<View>(R.id.rv_online_mobile_menu)?.visibility = View.GONE
    }

    fun showHint(@StringRes title: Int, @StringRes message: Int) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** Opens the module settings (HikThermalMobileSettingFragment). */
    fun toHikThermalDeviceConfig() {
        findNavController().navigate(R.id.hikthermalmobileFragment)
    }

    companion object {
        private const val TAG = "OnlineMobileFragment"
    }
}
