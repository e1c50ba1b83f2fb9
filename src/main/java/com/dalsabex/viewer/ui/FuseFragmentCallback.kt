/*
 * Supplies UsbThermometryModule callbacks that inherit all behavior from NoOpListener.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.viewercommon.callback.NoOpListener

class FuseFragmentCallback :
    NoOpListener()
