package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import com.dalsabex.viewercommon.callback.NoOpListener

/**
 * [NoOpListener] 的空实现
 */
class FragmentStateHolder : NoOpListener()
