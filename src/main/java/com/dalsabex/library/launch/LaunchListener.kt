package com.dalsabex.library.launch

/**
 * The listener a launched preview takes; it hears the same events as a PlayListener.
 */
interface LaunchListener : PlayListener
