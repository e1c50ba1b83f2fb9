/*
 * Animator update callback that copies the second wave animator's current float into
 * EternalRipple's wave1Progress, and does nothing once the weak reference is cleared.
 */
package com.hikvision.thermal.presentation.widget

import android.animation.ValueAnimator
import java.lang.ref.WeakReference

internal object SecondWaveUpdater : (ValueAnimator, WeakReference<EternalRipple>) -> Unit {
	override fun invoke(valueAnimator: ValueAnimator, weakReference: WeakReference<EternalRipple>) {
		weakReference.get()?.apply {
			EternalRipple.setWave1Progress(this, valueAnimator.animatedValue as Float)
		}
	}
}
