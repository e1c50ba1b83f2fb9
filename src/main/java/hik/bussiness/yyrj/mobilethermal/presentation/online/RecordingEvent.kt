/*
 * Lists the reasons given for ending a recording; handleStopRecord only logs the value it
 * receives.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

/**
 * Why a recording stops: user actions, mode changes and recording limits.
 */
internal enum class RecordingEvent {
    OnBackPressed,
    OnGoToImageManagerFragment,
    OnModeSwitched,
    OnFragmentPauseInvoke,
    OnStopPressed,
    OnTimeLimitArrived,
    OnNoSpace,
}
