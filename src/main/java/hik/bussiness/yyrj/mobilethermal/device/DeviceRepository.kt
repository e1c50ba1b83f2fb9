/*
 * Declares the device operations on the USB thermometry module that a caller runs one by one; each
 * returns an HcusbOutcome carrying the device, the applied palette or Unit.
 */
package hik.bussiness.yyrj.mobilethermal.device

import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.usb.HcusbOutcome

/**
 * The USB module's device calls that HCTypeCRepository's tasks make; ThermalCameraRepositoryImpl
 * answers them through the module's SDK.
 */
interface DeviceRepository {
    fun bindDevice(thermometryDevice: ThermometryDevice): HcusbOutcome<ThermometryDevice>

    fun getDevice(): HcusbOutcome<ThermometryDevice>

    fun refreshDevice(): HcusbOutcome<ThermometryDevice>

    /**
     * An outcome of Unit carries only success or failure, with no data.
     */
    fun setManualShutterCorrect(): HcusbOutcome<Unit>

    fun setPseudoColor(pseudoColor: PseudoColor): HcusbOutcome<PseudoColor>

    fun setTemperatureEnabled(enabled: Boolean): HcusbOutcome<Unit>
}
