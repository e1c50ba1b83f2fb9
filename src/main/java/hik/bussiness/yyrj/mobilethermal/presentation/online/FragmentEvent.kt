package hik.bussiness.yyrj.mobilethermal.presentation.online

/**
 * Events the online fragment reacts to, from user actions, mode changes and recording limits.
 */
internal enum class FragmentEvent {
    OnBackPressed,
    OnGoToImageManagerFragment,
    OnModeSwitched,
    OnFragmentPauseInvoke,
    OnStopPressed,
    OnTimeLimitArrived,
    OnNoSpace,
}
