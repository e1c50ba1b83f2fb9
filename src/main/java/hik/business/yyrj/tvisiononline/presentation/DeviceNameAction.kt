/*
 * Forwards each received name to the owning OnlineFragment's setRecordPath, holding that fragment
 * reference.
 */
package hik.business.yyrj.tvisiononline.presentation

/**
 * 名称回调。
 */
internal class DeviceNameAction(private val fragment: OnlineFragment) : (String) -> Unit {

    override operator fun invoke(name: String) {
        fragment.setRecordPath(name)
    }
}
