/*
 * A mutable upgrade snapshot that startUpgrade changes in place and posts on each poll.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermalupdate

import androidx.annotation.Keep

@Keep
class UpdateModel(
    var isFinished: Boolean,
    var updateProgress: Int,
    var updateStatus: UpdateStatus,
    var upgradeStepStatus: UpgradeStepStatus,
    var upgradeHandler: Int
)
