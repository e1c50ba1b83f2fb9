/*
 * Draws a circular ripple indicator. In the Searching state, five looping ValueAnimators are
 * started staggered inside one AnimatorSet. Each pushes a 0-to-1 progress value into a wave field
 * through an updater object and the companion setters, and onDraw paints the first four wave
 * fields as circles that grow from baseRadius to half the view width while fading out. In Success
 * or Failed the set is ended and one fixed ring is drawn instead. onDraw calls invalidate every
 * frame because the updaters only store values, while attach and detach callbacks start and cancel
 * the set.
 */
package com.hikvision.thermal.presentation.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.hikvision.thermal.R
import com.hikvision.thermal.StyleableIds
import com.hikvision.thermal.presentation.common.dpToPx
import java.lang.ref.WeakReference

class EternalRipple @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
	private val defaultColor = 0x1075E3.toInt()
	private val paint = Paint()
	/**
	 * Overwritten in init by the styled attributes, with defaultColor as the fallback.
	 */
	private var rippleColor = 0xDCF5EC.toInt()
	private var bgColor = 0xDCF5EC.toInt()
	private var baseRadius = 100.0f
	/**
	 * Progress runs from 0 to 1 as the animators advance; 1 means full radius and zero alpha, so
	 * every wave is invisible until its animator first updates it.
	 */
	private var wave0Progress = 1.0f
	private var wave1Progress = 1.0f
	private var wave2Progress = 1.0f
	private var wave3Progress = 1.0f
	private var wave4Progress = 1.0f
	/**
	 * Milliseconds; init replaces it with the styled value (1000 when absent) before the wave
	 * animators are built, because createWaveAnimator reads it.
	 */
	private var duration: Long = 3000
	private val animatorSet = AnimatorSet()
	private var text: String
	private var textColor: Int = resources.getColor(R.color.textColor)
	private var textSize: Float = 16.0f

	private var status: RippleStatus = RippleStatus.Searching
	private var showText: Boolean = false

	private var icon: Drawable? = null

	init {
		text = resources.getString(R.string.ManualSearch)
		// Attributes are read by index into the StyleableIds.EternalRipple array; the typed array
		// is recycled below once every value has been read.
		val attributes = context.obtainStyledAttributes(attrs, StyleableIds.EternalRipple)
		bgColor = attributes.getInt(1, defaultColor)
		rippleColor = attributes.getInt(3, defaultColor)
		text = "${attributes.getString(8)}"
		textColor = attributes.getInt(7, textColor)

		showText = attributes.getBoolean(5, false)

		textSize = attributes.getDimensionPixelSize(9, resources.getDimensionPixelSize(R.dimen.sp_20)).toFloat()
		// Falls back to 100 dp, converted by the private dpToPx below, which as a member takes
		// precedence over the imported function of the same name.
		baseRadius = attributes.getDimensionPixelSize(2, dpToPx(context, 100)).toFloat()
		duration = attributes.getInt(0, 1000).toLong()
		icon = attributes.getDrawable(4)
		attributes.recycle()
		// Start delays stagger the waves 1000 ms apart so they expand one after another; the
		// fourth and fifth share the 3000 ms delay.
		val animator1 = createWaveAnimator(0, FirstWaveUpdater)
		val animator2 = createWaveAnimator(1000, SecondWaveUpdater)
		val animator3 = createWaveAnimator(2000, ThirdWaveUpdater)
		val animator4 = createWaveAnimator(3000, FourthWaveUpdater)
		val animator5 = createWaveAnimator(3000, FifthWaveUpdater)
		// Setting the set's duration also applies it to every child animator, overriding the value
		// each one got in createWaveAnimator.
		animatorSet.duration = duration
		animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5)
		// Starts during construction, so the waves run before the view is attached;
		// onAttachedToWindow only starts the set when it is not already started.
		animatorSet.start()
	}

	/**
	 * Loads the drawable with the current theme and redraws; returns this so calls can be chained
	 * like the other setters.
	 */
	fun setIcon(@DrawableRes icon: Int): EternalRipple {
		this.icon = resources.getDrawable(icon, context.theme)
		invalidate()
		return this
	}

	/**
	 * Takes a color resource id rather than a color value and resolves it before storing.
	 */
	fun setBgColor(@ColorRes bgColor: Int): EternalRipple {
		this.bgColor = resources.getColor(bgColor)
		invalidate()
		return this
	}

	fun setRippleColor(@ColorRes rippleColor: Int): EternalRipple {
		this.rippleColor = resources.getColor(rippleColor)
		invalidate()
		return this
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val centerX = width / 2.0f
		val centerY = height / 2.0f
		when (status) {
			RippleStatus.Failed,
			RippleStatus.Success -> {
				drawFixedRing(centerX, centerY, canvas, 1.0f, 1.0f)
			}
			RippleStatus.Searching -> {
				// Each call draws one concentric circle at its own progress, and later waves paint
				// over earlier ones using the shared paint.
				drawRipple(centerX, centerY, wave0Progress, canvas)
				drawRipple(centerX, centerY, wave1Progress, canvas)
				drawRipple(centerX, centerY, wave2Progress, canvas)
				drawRipple(centerX, centerY, wave3Progress, canvas)
				if (showText) {
					// The text starts 33 dp left of center with its baseline 40 dp below center;
					// the offset is fixed and does not depend on the text width.
					drawText(centerX - dpToPx(context, 33), centerY + dpToPx(context, 40), canvas)
				}
			}
		}
		// The icon is centered in the measured size and drawn last, so it sits on top of the
		// rings.
		icon?.run {
			var width = intrinsicWidth
			var height = intrinsicHeight
			// Drawables without an intrinsic size report -1, and an 80x80 pixel box is used
			// instead; with a measured width of 300 and width 80, left is 110.
			if (height == -1 || width == -1) {
				width = 80
				height = 80
			}
			val left = (measuredWidth - width) / 2
			val top = (measuredHeight - height) / 2
			setBounds(left, top, width + left, height + top)
			draw(canvas)
		}
		// Requests the next frame unconditionally, which keeps the view redrawing while the
		// updaters change the wave progress fields.
		invalidate()
	}

	/**
	 * Maps progress linearly to radius and inversely to alpha: with baseRadius 100, view width 400
	 * and progress 0.5, maxRadius is 200, the radius is 150 and alpha is 255 - 127.5, truncated to
	 * 127.
	 */
	private fun drawRipple(centerX: Float, centerY: Float, progress: Float, canvas: Canvas?) {
		paint.color = rippleColor
		val alpha = (255 - 255 * progress).toInt()
		paint.alpha = alpha
		val maxRadius = width / 2
		val minRadius = baseRadius
		val rippleRadius = minRadius + (maxRadius - minRadius) * progress
		canvas?.drawCircle(centerX, centerY, rippleRadius, paint)
	}

	/**
	 * Uses the same radius and alpha formula as drawRipple, but with separate progress values for
	 * the radius and for the alpha.
	 */
	private fun drawFixedRing(centerX: Float, centerY: Float, canvas: Canvas?, progress: Float, alphaProgress: Float) {
		paint.color = rippleColor
		val alpha = (255 - 255 * alphaProgress).toInt()
		paint.alpha = alpha
		val maxRadius = width / 2
		val minRadius = baseRadius
		val rippleRadius = minRadius + (maxRadius - minRadius) * progress
		canvas?.drawCircle(centerX, centerY, rippleRadius, paint)
	}

	private fun drawText(centerX: Float, centerY: Float, canvas: Canvas?) {
		// Reuses the shared paint, so its color and alpha are overwritten here and again by the
		// next ring draw.
		paint.color = textColor
		paint.textSize = textSize
		canvas?.apply {
			drawText(text, centerX, centerY, paint)
		}
	}

	/**
	 * Builds an infinitely restarting 0-to-1 animator; on each frame it hands the animator and a
	 * new weak reference to this view to the given updater, which writes the matching wave field.
	 */
	private fun createWaveAnimator(delay: Long, updateListener: (ValueAnimator, WeakReference<EternalRipple>) -> Unit): ValueAnimator {
		val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
		animator.duration = duration
		animator.addUpdateListener {
			updateListener.invoke(it, WeakReference(this))
		}
		animator.repeatCount = ValueAnimator.INFINITE
		animator.repeatMode = ValueAnimator.RESTART
		animator.startDelay = delay
		return animator
	}

	/**
	 * Success and Failed end the set and reset wave1 to wave4 progress to 1, while Searching
	 * starts the set again; returns this for chaining.
	 */
	fun setStatus(status: RippleStatus): EternalRipple {
		this.status = status
		when (status) {
			RippleStatus.Failed,
			RippleStatus.Success -> {
				animatorSet.end()
				wave1Progress = 1.0f
				wave2Progress = 1.0f
				wave3Progress = 1.0f
				wave4Progress = 1.0f
			}
			RippleStatus.Searching -> {
				animatorSet.start()
			}
		}
		return this
	}

	fun stopAnimations() {
		// removeAllListeners clears listeners on the set itself, not the per-animator update
		// listeners added in createWaveAnimator.
		animatorSet.removeAllListeners()
		animatorSet.end()
		animatorSet.cancel()
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Restarts the set after onDetachedFromWindow cancelled it, only while searching and only
		// if it is not already started.
		if (status == RippleStatus.Searching && !animatorSet.isStarted) {
			animatorSet.start()
		}
	}

	override fun onDetachedFromWindow() {
		animatorSet.cancel()
		super.onDetachedFromWindow()
	}

	companion object {
		/**
		 * Internal setters let the updater objects write the private wave fields; wave0 to wave4
		 * are fed by the First through Fifth updaters.
		 */
		internal fun setWave0Progress(receiver: EternalRipple, value: Float) {
			receiver.wave0Progress = value
		}

		internal fun setWave1Progress(receiver: EternalRipple, value: Float) {
			receiver.wave1Progress = value
		}

		internal fun setWave4Progress(receiver: EternalRipple, value: Float) {
			receiver.wave4Progress = value
		}

		internal fun setWave2Progress(receiver: EternalRipple, value: Float) {
			receiver.wave2Progress = value
		}

		internal fun setWave3Progress(receiver: EternalRipple, value: Float) {
			receiver.wave3Progress = value
		}
	}

	/**
	 * Rounds half away from zero because toInt truncates toward zero: 33 dp at density 1.5 gives
	 * 49.5 + 0.5 = 50, and -3 dp gives -4.5 - 0.5 = -5.
	 */
	private fun dpToPx(context: Context, dp: Int): Int {
		val density = context.resources.displayMetrics.density
		val decimalPlacesRounding = 0.5f
		return (dp * density + if (dp >= 0) decimalPlacesRounding else -decimalPlacesRounding).toInt()
	}

	// 设置是否显示提示词
	fun setShowText(show: Boolean) {
		// Takes effect on the next frame, which onDraw's continuous invalidate already schedules;
		// only the Searching branch reads this flag.
		showText = show
	}
}
