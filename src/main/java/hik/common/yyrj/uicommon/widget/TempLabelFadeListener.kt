/*
 * Drives the label cross-fade for AgcControllerView.animateRotation: as the value falls from 1 to
 * 0, the upright labels fade in for 0 or 180 degrees, or the turned labels for other angles, and
 * the other set fades out.
 */
package hik.common.yyrj.uicommon.widget

import android.animation.ValueAnimator
import hik.common.ui.uicommon.DrawableIds

class TempLabelFadeListener (private val angle: Int, private val controller: AgcControllerView) : ValueAnimator.AnimatorUpdateListener {
  private var rotated = false
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val value = animation.animatedValue as Float
    when (angle) {
      0, 180 -> {
        controller.upperAgcTempLabel.alpha = 1 - value
        controller.lowerAgcTempLabel.alpha = 1 - value
        controller.upperAgcTempLabelV.alpha = value
        controller.lowerAgcTempLabelV.alpha = value
      }
      else -> {
        controller.upperAgcTempLabel.alpha = value
        controller.lowerAgcTempLabel.alpha = value
        controller.upperAgcTempLabelV.alpha = 1 - value
        controller.lowerAgcTempLabelV.alpha = 1 - value
        // Halfway through, once per listener, the turned labels take the new angle and a matching
        // background. 90 picks the 90 backgrounds and any other angle picks the 270 ones.
        if (value < 0.5 && !rotated) {
          rotated = true
          controller.upperAgcTempLabelV.rotation = angle.toFloat()
          controller.lowerAgcTempLabelV.rotation = angle.toFloat()
          if (angle == 90) {
            controller.upperAgcTempLabelV.setBackgroundResource(DrawableIds.upperAgcLabelV90Background)
            controller.lowerAgcTempLabelV.setBackgroundResource(DrawableIds.lowerAgcLabelV90Background)
          } else {
            controller.upperAgcTempLabelV.setBackgroundResource(DrawableIds.upperAgcLabelV270Background)
            controller.lowerAgcTempLabelV.setBackgroundResource(DrawableIds.lowerAgcLabelV270Background)
          }
        }
      }
    }
  }

}
