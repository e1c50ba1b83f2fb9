/*
 * States read by EternalRipple: Searching animates the expanding waves, while Success and Failed
 * end the animation and draw one fixed ring.
 */
package com.hikvision.thermal.presentation.widget

enum class RippleStatus {
	Searching, Success, Failed
}
