/*
 * The constructor adds this object as an observer of its owner's lifecycle. ON_CREATE registers
 * one receiver on the application context for the permission, attach and detach broadcasts, and
 * ON_DESTROY unregisters it and removes the observer. checkAttachedDevice either reports the grant
 * at once or sends a request whose answer returns through that receiver.
 */
package com.dalsabex.modulelib.manager

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsabex.modulelib.usb.UsbDeviceHelper

/**
 * Action of the broadcast that the permission PendingIntent delivers back to this app's receiver.
 */
private const val ACTION_USB_PERMISSION = "com.dalsabex.modulelib.USB_PERMISSION"

/**
 * Watches USB attach and detach while its owner (an activity or a fragment) is created, and asks
 * for permission to the attached device. Subclasses hear of a granted permission and of each
 * attach or detach action.
 */
abstract class UsbPermissionManager(private val owner: LifecycleOwner) : LifecycleEventObserver {

    /**
     * Remembered so that unregister uses the same context; null while not registered.
     */
    private var registeredContext: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            if (action == ACTION_USB_PERMISSION) {
                // A missing extra counts as denied. The result hook hears every answer, the grant
                // hook only a yes.
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                onUsbPermissionResult(granted)
                if (granted) {
                    onUsbPermissionGranted()
                }
            } else {
                onUsbDeviceAction(action)
            }
        }
    }

    init {
        // An owner already past ON_CREATE gets that event replayed inside addObserver, so
        // registration can run before a subclass constructor finishes. receiver is declared above
        // this block, so it already exists then.
        owner.lifecycle.addObserver(this)
    }

    abstract fun onUsbPermissionGranted()

    abstract fun onUsbDeviceAction(action: String)

    /** The user's answer to the USB permission request. */
    open fun onUsbPermissionResult(granted: Boolean) {}

    /** Hooks for a runtime permission that the owner asks for alongside the device. */
    open fun onPermissionRationaleNeeded(usesPermission: String) {}

    open fun onPermissionDenied(usesPermission: String) {}

    open fun onPermissionDeniedPermanently(usesPermission: String) {}

    /**
     * With a device attached: reports the grant at once when permission is already held,
     * otherwise asks the user for it.
     */
    fun checkAttachedDevice() {
        val context = context()
        // Only the first device the system lists is checked; with none attached, nothing is
        // reported.
        val device = UsbDeviceHelper.findFirstUsbDevice(context) ?: return
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        if (usbManager.hasPermission(device)) {
            onUsbPermissionGranted()
        } else {
            requestPermission(context, usbManager, device)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) register()
        if (event == Lifecycle.Event.ON_DESTROY) unregister(source)
    }

    private fun register() {
        val context = context().applicationContext
        val filter = IntentFilter().apply {
            addAction(ACTION_USB_PERMISSION)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        // From API 33 a runtime receiver can be marked not exported, which keeps other apps'
        // broadcasts out while system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        registeredContext = context
    }

    private fun unregister(owner: LifecycleOwner) {
        // Skipped when not registered, since unregistering an unknown receiver throws.
        registeredContext?.unregisterReceiver(receiver)
        registeredContext = null
        owner.lifecycle.removeObserver(this)
    }

    private fun requestPermission(context: Context, usbManager: UsbManager, device: UsbDevice) {
        val intent = Intent(ACTION_USB_PERMISSION).setPackage(context.packageName)
        // From API 31 a PendingIntent must state its mutability. It is mutable so the system can
        // add the grant and device extras to the intent it sends back.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags))
    }

    /**
     * owner must be a Fragment or a Context such as an activity; any other LifecycleOwner fails
     * the cast.
     */
    private fun context(): Context = when (owner) {
        is Fragment -> owner.requireContext()
        else -> owner as Context
    }
}
