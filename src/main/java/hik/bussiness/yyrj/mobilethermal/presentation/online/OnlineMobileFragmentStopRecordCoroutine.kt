/*
 * If the calling coroutine is cancelled during the wait, the fragment's stop handler never runs.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import kotlinx.coroutines.delay

/**
 * 延时 500 毫秒后再处理停止录制。
 */
internal suspend fun OnlineMobileFragmentStopRecordCoroutine(
    fragment: OnlineMobileFragment,
    it: RecordingEvent,
    function: () -> Unit,
) {
    delay(500)
    fragment.handleStopRecord(it, function)
}
