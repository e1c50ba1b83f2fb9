/*
 * Enumerates seven online-fragment event kinds, from back press to out-of-space.
 */
package hik.business.yyrj.offlinethermal.presentation.online

enum class OnlineFragmentEvent {
    OnBackPressed, OnGoToImageManagerFragment, OnModeSwitched, OnFragmentPauseInvoke, OnStopPressed, OnTimeLimitArrived, OnNoSpace
}
