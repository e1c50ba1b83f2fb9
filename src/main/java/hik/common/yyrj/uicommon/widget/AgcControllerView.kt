/*
 * Builds a vertical temperature range control in code. A gradient bar sits inside a track between
 * labels for the environment maximum and minimum, and the bar's top and bottom margins stand for
 * an upper and a lower AGC temperature. Touches on the bar's edges or on the value labels move
 * those margins, the sync methods turn the margins back into temperatures through pixelsPerDegree,
 * and releasing the finger reports the state to the listener. The mode decides which edges may
 * move and which labels and lock buttons show, and the two lock buttons cycle through the modes.
 * Temperatures are stored in the current unit but are taken in and reported in Celsius, and the
 * scale is only known after the first measure.
 */
package hik.common.yyrj.uicommon.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import hik.common.ui.uicommon.DrawableIds
import hik.common.ui.uicommon.StyleableIds
import hik.common.yyrj.uicommon.util.ViewRotator
import hik.common.yyrj.uicommon.temperature.TemperatureConverter

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The init block at the end creates and constrains every child view in code. The geometry depends
 * on barLength, which onMeasure fills in.
 */
class AgcControllerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  private lateinit var upperAgcTempLock: TextView
  private lateinit var lowerAgcTempLock: TextView
  private lateinit var maxEnvTempLabel: TextView
  private lateinit var minEnvTempLabel: TextView
  internal lateinit var upperAgcTempLabel: TextView
  internal lateinit var upperAgcTempLabelV: TextView
  internal lateinit var lowerAgcTempLabel: TextView
  internal lateinit var lowerAgcTempLabelV: TextView
  private lateinit var progressBackground: View
  private lateinit var pseudoColorBar: View
  /**
   * The range and AGC values are held in the current unit, not Celsius. Upper starts at 300 and
   * lower at -300, so layoutBar clamps both edges to the track ends until real values arrive.
   */
  private var maxEnvTemp = 0f
  private var minEnvTemp = 0f
  private var upperAgcTemp = 300f
  private var lowerAgcTemp = -300f
  /**
   * Mode 0 hides the labels and lock buttons. Mode 1 selects both locks and lets neither edge
   * move, 2 lets both edges move, 3 lets only the upper edge move and 4 lets only the lower edge
   * move, as the canShift methods enforce.
   */
  private var mode = 0
  private var rotation = 0
  /**
   * This is pixels of bar per degree of the current unit. It is 0 (or NaN) until barLength is
   * measured.
   */
  private var pixelsPerDegree = 0f
  /**
   * The value is 2 after the upper edge moved and 1 after the lower edge moved. setMode reads it
   * when going from mode 0 to mode 2 to choose which value gives way to restore minGap.
   */
  private var lastDragSide = 0
  /**
   * This is the track height minus the 1dp inset at each end. onMeasure sets it once, and 0 means
   * not measured yet.
   */
  private var barLength = 0
  /**
   * This is the smallest span, in the current unit, kept between the upper and lower values and
   * between an edge and the opposite end of the range.
   */
  private var minGap = 2f
  private val barTouchListener = object : OnTouchListener {
    private var lastRawY = -1.0f
    private var dragSide = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          lastRawY = event.rawY
          val location = IntArray(2)
          v.getLocationOnScreen(location)
          val top = location[1]
          val bottom = location[1] + v.height
          // Only a press within 40 raw pixels of the bar's top or bottom starts a drag. The top is
          // tested first, so on a bar shorter than 80 px a press near both edges drags the upper
          // edge. Returning false for the middle leaves the press unclaimed.
          dragSide = if (event.rawY - top <= 40f) {
            2
          } else if (bottom - event.rawY <= 40f) {
            1
          } else {
            return false
          }
          return true
        }
        MotionEvent.ACTION_MOVE -> {
          // The movement is cut to whole pixels, yet lastRawY advances even when the cut gives 0.
          // A slow move under one pixel per event is therefore dropped rather than summed. A
          // positive offset means the finger moved down.
          val offset = (event.rawY - lastRawY).toInt()
          when (dragSide) {
            2 -> {
              moveUpper(offset)
            }
            1 -> {
              moveLower(offset)
            }
          }
          lastRawY = event.rawY
        }
        MotionEvent.ACTION_UP -> {
          lastRawY = -1.0f
          dragSide = 0
          // The listener hears the final values once per gesture, not on each move.
          notifyStatusChanged()
        }
      }
      return true
    }
  }
  /**
   * Dragging a label moves its edge from anywhere on the label, without the edge test that the bar
   * uses.
   */
  private val upperLabelTouchListener = object : OnTouchListener {
    private var lastRawY = -1.0f
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          lastRawY = event.rawY
        }
        MotionEvent.ACTION_MOVE -> {
          val offset = (event.rawY - lastRawY).toInt()
          moveUpper(offset)
          lastRawY = event.rawY
        }
        MotionEvent.ACTION_UP -> {
          lastRawY = -1.0f
          notifyStatusChanged()
        }
      }
      return true
    }
  }
  private val lowerLabelTouchListener = object : OnTouchListener {
    private var lastRawY = -1.0f
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          lastRawY = event.rawY
        }
        MotionEvent.ACTION_MOVE -> {
          val offset = (event.rawY - lastRawY).toInt()
          moveLower(offset)
          lastRawY = event.rawY
        }
        MotionEvent.ACTION_UP -> {
          lastRawY = -1.0f
          notifyStatusChanged()
        }
      }
      return true
    }
  }

  /**
   * The margin changes only if the mode allows a move in that direction, and the result is clamped
   * to getLegalTop. Example: topMargin 100, offset 20 and a legal range of 1..289 give 120, while
   * offset 200 gives 289.
   */
  private fun moveUpper(offset: Int) {
    if (offset == 0) return
    if (offset > 0) {
      if (!canShiftUpperDown()) return
    } else {
      if (!canShiftUpperUp()) return
    }
    lastDragSide = 2
    val layoutParams = pseudoColorBar.layoutParams as ConstraintLayout.LayoutParams
    val value = layoutParams.topMargin + offset
    val legalTop = getLegalTop()
    val legalMin = legalTop.first
    if (value <= legalTop.last && legalMin <= value) {
      //in range
      layoutParams.topMargin = value
    } else {
      //out of range
      if (value < legalTop.first) {
        layoutParams.topMargin = legalTop.first
      } else {
        layoutParams.topMargin = legalTop.last
      }
    }
    pseudoColorBar.layoutParams = layoutParams
    syncUpperTemp()
  }

  private fun syncUpperTemp() {
    val layoutParams = pseudoColorBar.layoutParams as ConstraintLayout.LayoutParams
    // The margin minus the fixed 1dp inset is the number of pixels below the maximum. Example at
    // density 1: topMargin 61, 6 px per degree and maxEnvTemp 50 give 50 - 60/6 = 40.0.
    val offset = layoutParams.topMargin - 1.dpi()
    val value = maxEnvTemp - offset / pixelsPerDegree
    val string = formatTemp(value)
    // The method returns early when the truncated text matches either label, so a move within the
    // same 0.1 step changes nothing.
    if (string == upperAgcTempLabel.text) {
      return
    }
    if (string == upperAgcTempLabelV.text) {
      return
    }
    // The stored value is parsed back from the truncated text, so a dragged temperature holds the
    // same one-decimal value that its labels show.
    upperAgcTemp = string.toFloat()
    upperAgcTempLabel.text = string
    upperAgcTempLabelV.text = string
  }

  /**
   * The largest top margin leaves at least minGap degrees of bar above the bottom edge. When the
   * lower value lies below minEnvTemp, that excess counts toward the gap, down to 0. Example at
   * density 1: barLength 300, 6 px per degree, minGap 2, lower at the minimum and bottomMargin 1
   * give 300 + 2 - 12 - 1 = 289, which is upper 50 - 288/6 = 2.0.
   */
  private fun getLegalTop(): IntRange {
    var gap = minGap
    if (lowerAgcTemp < minEnvTemp) {
      gap = if (minEnvTemp - lowerAgcTemp > gap) {
        0f
      } else {
        gap - (minEnvTemp - lowerAgcTemp)
      }
    }
    //如果超过，则为limit，否则就可以去水银柱那里，这个值为0。
    val offset = barLength + 2.dpi() - gap * pixelsPerDegree
    val layoutParams = pseudoColorBar.layoutParams as ConstraintLayout.LayoutParams
    return IntRange(1.dpi(), (offset - layoutParams.bottomMargin).toInt())
  }

  /**
   * The upper edge may rise only in modes 2 and 3, and only while it is below the maximum.
   */
  private fun canShiftUpperUp(): Boolean {
    when (mode) {
      2 -> {
        return upperAgcTemp < maxEnvTemp
      }
      3 -> {
        return upperAgcTemp < maxEnvTemp
      }
    }
    return false
  }

  /**
   * Moving down, mode 2 keeps minGap from both the lower value and the minimum. Mode 3 checks only
   * the minimum, because layoutBar then pins the bottom edge to the track end.
   */
  private fun canShiftUpperDown(): Boolean {
    when (mode) {
      2 -> {
        return upperAgcTemp - lowerAgcTemp > minGap && upperAgcTemp - minEnvTemp > minGap
      }
      3 -> {
        return upperAgcTemp - minEnvTemp > minGap
      }
    }
    return false
  }

  /**
   * The value goes through the float's decimal string and is then truncated toward zero to one
   * place. For example, 39.97 gives "39.9" and -1.25 gives "-1.2".
   */
  private fun formatTemp(value: Float) =
    BigDecimal(value.toString()).setScale(1, RoundingMode.DOWN).toString()

  // dp to px, rounded to the nearest pixel
  private fun Int.dpi(): Int =
    (this * context.resources.displayMetrics.density + 0.5f).toInt()

  /**
   * The scale is recomputed only when the span reaches minGap, so a zero or narrow span is never
   * divided by. The check uses the current minEnvTemp, which setEnvTemp replaces right after.
   */
  private fun setMaxEnvTemp(value: Float) {
    maxEnvTemp = value
    if (maxEnvTemp - minEnvTemp >= minGap) {
      recalcScale()
    }
  }

  /**
   * Two lower value labels hang below the bar's bottom edge and follow it as bottomMargin changes:
   * one upright and one turned 90 degrees. Both start hidden, and updateLowerLabels picks which
   * one shows for the current rotation.
   */
  private fun addLowerLabels() {
    val tip = TextView(context)
    tip.text = formatTemp(lowerAgcTemp)
    tip.visibility = View.INVISIBLE
    tip.textSize = 16f
    tip.maxLines = 1
    tip.gravity = Gravity.CENTER
    tip.elevation = 5.dpi().toFloat()
    tip.setTextColor(Color.BLACK)
    tip.setBackgroundResource(DrawableIds.lowerAgcLabelBackground)
    tip.setOnTouchListener(lowerLabelTouchListener)
    tip.setPadding(4.dpi(), 0, 6.dpi(), 3.dpi())
    // Autosizing from 10 to 16 sp in 1 sp steps lets longer values fit the fixed 50 by 30 dp box.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tip, 10, 16, 1, TypedValue.COMPLEX_UNIT_SP)
    lowerAgcTempLabel = tip
    val layoutParams = ConstraintLayout.LayoutParams(50.dpi(), 30.dpi())
    layoutParams.endToStart = pseudoColorBar.id
    layoutParams.topToBottom = pseudoColorBar.id
    layoutParams.marginEnd = 5.dpi()
    addView(lowerAgcTempLabel, layoutParams)
    val vTip = TextView(context)
    vTip.text = formatTemp(lowerAgcTemp)
    vTip.visibility = View.INVISIBLE
    vTip.textSize = 16f
    vTip.maxLines = 1
    vTip.rotation = 90f
    vTip.gravity = Gravity.CENTER
    vTip.elevation = 5.dpi().toFloat()
    vTip.setTextColor(Color.BLACK)
    vTip.setBackgroundResource(DrawableIds.lowerAgcLabelV90Background)
    vTip.setOnTouchListener(lowerLabelTouchListener)
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(vTip, 10, 16, 1, TypedValue.COMPLEX_UNIT_SP)
    lowerAgcTempLabelV = vTip
    val vLayoutParams = ConstraintLayout.LayoutParams(50.dpi(), 30.dpi())
    vLayoutParams.endToStart = pseudoColorBar.id
    vLayoutParams.topToBottom = pseudoColorBar.id
    vLayoutParams.setMargins(0, 10.dpi(), 0, 0)
    addView(lowerAgcTempLabelV, vLayoutParams)
  }

  private fun addLowerLock() {
    val layoutParams = ConstraintLayout.LayoutParams(36.dpi(), 36.dpi())
    // The lower lock is centred under the upper lock and pinned to the parent bottom (ID 0 is the
    // parent), so addUpperLock must run first.
    layoutParams.startToStart = upperAgcTempLock.id
    layoutParams.endToEnd = upperAgcTempLock.id
    layoutParams.bottomToBottom = 0
    addView(lowerAgcTempLock, layoutParams)
  }

  private fun addMaxEnvLabel() {
    val layoutParams = ConstraintLayout.LayoutParams(40.dpi(), 20.dpi())
    layoutParams.startToStart = upperAgcTempLock.id
    layoutParams.endToEnd = upperAgcTempLock.id
    layoutParams.topToBottom = upperAgcTempLock.id
    layoutParams.topMargin = 5.dpi()
    addView(maxEnvTempLabel, layoutParams)
  }

  private fun addMinEnvLabel() {
    val layoutParams = ConstraintLayout.LayoutParams(40.dpi(), 20.dpi())
    layoutParams.startToStart = lowerAgcTempLock.id
    layoutParams.endToEnd = lowerAgcTempLock.id
    layoutParams.bottomToTop = lowerAgcTempLock.id
    layoutParams.bottomMargin = 5.dpi()
    addView(minEnvTempLabel, layoutParams)
  }

  /**
   * A height of 0 with top and bottom constraints stretches the track between the two environment
   * labels. Its measured height later gives barLength.
   */
  private fun addProgressBackground() {
    val layoutParams = ConstraintLayout.LayoutParams(18.dpi(), 0)
    layoutParams.startToStart = maxEnvTempLabel.id
    layoutParams.endToEnd = maxEnvTempLabel.id
    layoutParams.topToBottom = maxEnvTempLabel.id
    layoutParams.bottomToTop = minEnvTempLabel.id
    layoutParams.topMargin = 5.dpi()
    layoutParams.bottomMargin = 5.dpi()
    addView(progressBackground, layoutParams)
  }

  /**
   * The bar fills the track with a 1dp inset. These two margins are what layoutBar and the drag
   * code rewrite, and 1dp is their smallest value.
   */
  private fun addPseudoColorBar() {
    val layoutParams = ConstraintLayout.LayoutParams(16.dpi(), 0)
    layoutParams.startToStart = progressBackground.id
    layoutParams.topToTop = progressBackground.id
    layoutParams.endToEnd = progressBackground.id
    layoutParams.bottomToBottom = progressBackground.id
    layoutParams.topMargin = 1.dpi()
    layoutParams.bottomMargin = 1.dpi()
    addView(pseudoColorBar, layoutParams)
  }

  /**
   * These labels mirror addLowerLabels but sit above the bar's top edge, so they follow topMargin.
   */
  private fun addUpperLabels() {
    val tip = TextView(context)
    tip.text = formatTemp(upperAgcTemp)
    tip.visibility = View.INVISIBLE
    tip.textSize = 16f
    tip.gravity = Gravity.CENTER
    tip.maxLines = 1
    tip.elevation = 5.dpi().toFloat()
    tip.setTextColor(Color.BLACK)
    tip.setBackgroundResource(DrawableIds.upperAgcLabelBackground)
    tip.setOnTouchListener(upperLabelTouchListener)
    tip.setPadding(4.dpi(), 3.dpi(), 6.dpi(), 0)
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tip, 10, 16, 1, TypedValue.COMPLEX_UNIT_SP)
    upperAgcTempLabel = tip
    val layoutParams = ConstraintLayout.LayoutParams(50.dpi(), 30.dpi())
    layoutParams.endToStart = pseudoColorBar.id
    layoutParams.bottomToTop = pseudoColorBar.id
    layoutParams.marginEnd = 5.dpi()
    addView(upperAgcTempLabel, layoutParams)
    val vTip = TextView(context)
    vTip.visibility = View.INVISIBLE
    vTip.textSize = 16f
    vTip.gravity = Gravity.CENTER
    vTip.maxLines = 1
    vTip.rotation = 90f
    vTip.elevation = 5.dpi().toFloat()
    vTip.setTextColor(Color.BLACK)
    vTip.setBackgroundResource(DrawableIds.upperAgcLabelV90Background)
    vTip.setOnTouchListener(upperLabelTouchListener)
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(vTip, 10, 16, 1, TypedValue.COMPLEX_UNIT_SP)
    upperAgcTempLabelV = vTip
    val vLayoutParams = ConstraintLayout.LayoutParams(50.dpi(), 30.dpi())
    vLayoutParams.endToStart = pseudoColorBar.id
    vLayoutParams.bottomToTop = pseudoColorBar.id
    vLayoutParams.setMargins(0, 0, 0, 10.dpi())
    addView(upperAgcTempLabelV, vLayoutParams)
  }

  /**
   * The upper lock takes the parent's top end corner, and every other child is placed relative to
   * it.
   */
  private fun addUpperLock() {
    val layoutParams = ConstraintLayout.LayoutParams(36.dpi(), 36.dpi())
    layoutParams.topToTop = 0
    layoutParams.endToEnd = 0
    addView(upperAgcTempLock, layoutParams)
  }

  /**
   * The defaults are 0 for both ends and 2 for minGap. barLength is still 0 here, so recalcScale
   * gives 0, or NaN for a zero span, and onMeasure later sets the real scale.
   */
  private fun readAttributes(attrs: AttributeSet?) {
    val attributes = context.obtainStyledAttributes(attrs, StyleableIds.AgcControllerView)
    maxEnvTemp = attributes.getFloat(StyleableIds.AgcControllerView_maxEnvTemp, 0f)
    minEnvTemp = attributes.getFloat(StyleableIds.AgcControllerView_minEnvTemp, 0f)
    minGap = attributes.getFloat(StyleableIds.AgcControllerView_minGap, 2.0f)
    recalcScale()
    attributes.recycle()
  }

  /**
   * Example: barLength 300 and a span of 50 give 6 px per degree. A zero span gives Infinity or
   * NaN under float division, which the callers avoid by checking against minGap.
   */
  private fun recalcScale() {
    val distance = maxEnvTemp - minEnvTemp
    pixelsPerDegree = barLength / distance
  }

  /**
   * Children are only created and given generated ids here; the add methods place them using those
   * ids.
   */
  private fun createViews() {
    //upper room---------------------------
    run {
      val tip = TextView(context)
      tip.id = generateViewId()
      tip.visibility = View.INVISIBLE
      tip.setBackgroundResource(DrawableIds.agcTempLockBackground)
      // This click cycles the mode for the upper edge: 1 to 3, 3 to 1, 2 to 4, 4 to 2, and 0 or
      // any other value to 3. For modes 1 to 4, setMode then sets both locks' selected states
      // itself.
      tip.setOnClickListener { view ->
        val selected = view.isSelected
        view.isSelected = !selected
        var upperTempMode = 1
        when (this.mode) {
          1 -> {
            upperTempMode = 3
          }
          2 -> {
            upperTempMode = 4
          }
          4 -> {
            upperTempMode = 2
          }
          3 -> {
            upperTempMode = 1
          }
          else -> {
            upperTempMode = 3
          }
        }
        setMode(upperTempMode)
      }
      upperAgcTempLock = tip
    }
    //------------------ 创建最大温度Label
    run {
      val tip = TextView(context)
      tip.id = generateViewId()
      tip.visibility = View.INVISIBLE
      tip.text = formatTemp(maxEnvTemp)
      tip.textSize = 14.0f
      tip.maxLines = 1
      tip.gravity = Gravity.CENTER
      tip.setBackgroundResource(DrawableIds.envTempLabelBackground)
      tip.setTextColor(Color.WHITE)
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tip, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
      maxEnvTempLabel = tip
    }
    //------------------ 创建颜色条，即底盘
    //颜色条
    run {
      val back = View(context)
      back.id = generateViewId()
      back.setBackgroundResource(DrawableIds.progressBackground)
      progressBackground = back
    }
    //------------------ 创建伪色条
    run {
      val pseudoColorBar = View(context)
      pseudoColorBar.id = generateViewId()
      val background = GradientDrawable()
      // Shape 0 is a rectangle and gradient type 0 is linear, drawn from top to bottom.
      background.shape = 0
      background.colors = intArrayOf(
        Color.parseColor("#FFFFF9"),
        Color.parseColor("#FFF5A8"),
        Color.parseColor("#F0790C"),
        Color.parseColor("#CB1974"),
        Color.parseColor("#150074"),
        Color.parseColor("#000000")
      )
      background.gradientType = 0
      background.orientation = GradientDrawable.Orientation.TOP_BOTTOM
      pseudoColorBar.background = background
      pseudoColorBar.setOnTouchListener(barTouchListener)
      this@AgcControllerView.pseudoColorBar = pseudoColorBar
    }
    //------------------ 创建最小温度Label
    run {
      val tip = TextView(context)
      tip.id = generateViewId()
      tip.text = formatTemp(minEnvTemp)
      tip.textSize = 14f
      tip.maxLines = 1
      tip.gravity = Gravity.CENTER
      tip.visibility = View.INVISIBLE
      tip.setBackgroundResource(DrawableIds.envTempLabelBackground)
      tip.setTextColor(Color.WHITE)
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tip, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
      minEnvTempLabel = tip
    }
    //------------------ 创建lower AGC温度锁的按钮
    run {
      val tip = TextView(context)
      tip.id = generateViewId()
      tip.visibility = View.INVISIBLE
      tip.setBackgroundResource(DrawableIds.agcTempLockBackground)
      // This click cycles the mode for the lower edge: 2 to 3, 3 to 2, 1 to 4, 4 to 1, and 0 or
      // any other value to 4.
      tip.setOnClickListener { view ->
        val selected = view.isSelected
        view.isSelected = !selected
        var lowerTempMode = 1
        when (mode) {
          2 -> lowerTempMode = 3
          3 -> lowerTempMode = 2
          1 -> lowerTempMode = 4
          4 -> lowerTempMode = 1
          else -> lowerTempMode = 4
        }
        setMode(lowerTempMode)
      }
      lowerAgcTempLock = tip
    }
  }

  /**
   * This mirrors moveUpper on bottomMargin and is limited by getLegalBottom.
   */
  private fun moveLower(offset: Int) {
    if (offset == 0) return
    if (offset > 0) {
      if (!canShiftLowerDown()) return
    } else {
      if (!canShiftLowerUp()) return
    }
    lastDragSide = 1
    val layoutParams = pseudoColorBar.layoutParams as ConstraintLayout.LayoutParams
    // The offset is subtracted because the margin counts up from the bottom. A finger moving down
    // 20 px takes bottomMargin from 121 to 101, which lowers the lower value.
    val value = layoutParams.bottomMargin - offset
    val legalBottom = getLegalBottom()
    val legalMin = legalBottom.first
    if (value <= legalBottom.last && legalMin <= value) {
      //in range
      layoutParams.bottomMargin = value
    } else {
      //out of range
      if (value < legalBottom.first) {
        layoutParams.bottomMargin = legalBottom.first
      } else {
        layoutParams.bottomMargin = legalBottom.last
      }
    }
    pseudoColorBar.layoutParams = layoutParams
    syncLowerTemp()
  }

  private fun syncLowerTemp() {
    val layoutParams = pseudoColorBar.layoutParams as ConstraintLayout.LayoutParams
    // Example at density 1: bottomMargin 31, 6 px per degree and minEnvTemp 0 give 0 + 30/6 = 5.0.
    val offset = layoutParams.bottomMargin - 1.dpi()
    val value = minEnvTemp + offset / pixelsPerDegree
    val string = formatTemp(value)
    if (string == lowerAgcTempLabel.text) {
      return
    }
    if (string == lowerAgcTempLabelV.text) {
      return
    }
    lowerAgcTemp = string.toFloat()
    lowerAgcTempLabel.text = string
    lowerAgcTempLabelV.text = string
  }

  /**
   * This applies the same rule as getLegalTop from the other end: when upper lies above
   * maxEnvTemp, the excess counts toward minGap.
   */
  private fun getLegalBottom(): IntRange {
    var gap = minGap
    if (upperAgcTemp > maxEnvTemp) {
      gap = if (upperAgcTemp - maxEnvTemp > gap) {
        0f
      } else {
        gap - (upperAgcTemp - maxEnvTemp)
      }
    }
    //如果超过，则为limit，否则就可以去水银柱那里，这个值为0。
    val offset = barLength + 2.dpi() - gap * pixelsPerDegree
    val layoutParams = pseudoColorBar.layoutParams as ConstraintLayout.LayoutParams
    return IntRange(1.dpi(), (offset - layoutParams.topMargin).toInt())
  }

  /**
   * The lower edge may rise only in modes 2 and 4, staying minGap under the maximum, and in mode 2
   * also minGap under the upper value.
   */
  private fun canShiftLowerUp(): Boolean {
    when (mode) {
      2 -> {
        return maxEnvTemp - lowerAgcTemp > minGap && upperAgcTemp - lowerAgcTemp > minGap
      }
      4 -> {
        return maxEnvTemp - lowerAgcTemp > minGap
      }
    }
    return false
  }

  /**
   * The lower edge may drop in modes 2 and 4 only while it is above the minimum.
   */
  private fun canShiftLowerDown(): Boolean {
    when (mode) {
      2 -> {
        return lowerAgcTemp > minEnvTemp
      }
      4 -> {
        return lowerAgcTemp > minEnvTemp
      }
    }
    return false
  }

  /**
   * Only one listener is kept, and a new one replaces the old one.
   */
  fun setOnStatusChangedListener(onStatusChanged: (mode: Int, maxEnvTemp: Float, minEnvTemp: Float, upperAgcTemp: Float, lowerAgcTemp: Float) -> Unit) {
    onStatusChangedListener = onStatusChanged
  }

  private var onStatusChangedListener:((mode: Int, maxEnvTemp: Float, minEnvTemp: Float, upperAgcTemp:Float, lowerAgcTemp: Float) -> Unit) ?= null

  /**
   * Values go out in Celsius. This runs on finger release and from setMode, not from the public
   * setters.
   */
  private fun notifyStatusChanged(){
      val max = toDisplayTemp(maxEnvTemp)
      val min = toDisplayTemp(minEnvTemp)
      val upper = toDisplayTemp(upperAgcTemp)
      val lower = toDisplayTemp(lowerAgcTemp)
      onStatusChangedListener?.invoke(mode, max, min, upper, lower)
  }

  fun getLowerAgcTemp(): Float =
    toDisplayTemp(lowerAgcTemp)

  fun getMaxEnvTemp(): Float =
    toDisplayTemp(maxEnvTemp)

  fun getMinEnvTemp(): Float =
    toDisplayTemp(minEnvTemp)

  fun getUpperAgcTemp(): Float =
    toDisplayTemp(upperAgcTemp)

  /**
   * On a unit change, the AGC values are read in Celsius under the old unit before unit switches,
   * then re-expressed in the new unit by showAgcTemp. Swapping that order would convert with the
   * wrong unit. The sign from getPrefix is put before the label text unless it is '+'.
   */
  fun setEnvTemp(maxTemp: Float, minTemp: Float, tempUnit: Int, roundingType: Int) {
    if (unit != tempUnit){
      val upperDisplay = getUpperAgcTemp()
      val lowerDisplay = getLowerAgcTemp()
      unit = tempUnit
      showAgcTemp(upperDisplay, lowerDisplay)
    }
    val maxSign = TemperatureConverter.getPrefix(maxTemp, roundingType)
    val minSign = TemperatureConverter.getPrefix(minTemp, roundingType)
    val realMax = TemperatureConverter.getTemp(maxTemp, roundingType)
    val realMin = TemperatureConverter.getTemp(minTemp, roundingType)
    val max = toInternalTemp(realMax)
    val min = toInternalTemp(realMin)
        // minGap is set before the range so that the span checks in setMaxEnvTemp and
        // setMinEnvTemp use the new unit's gap.
        updateMinGap()
    setMaxEnvTemp(max)
    setMinEnvTemp(min)
    maxEnvTempLabel.text = if (maxSign == '+') formatTemp(maxEnvTemp) else "$maxSign${formatTemp(maxEnvTemp)}"
    maxEnvTempLabel.visibility = View.VISIBLE
    minEnvTempLabel.text = if (minSign == '+') formatTemp(minEnvTemp) else "$minSign${formatTemp(minEnvTemp)}"
    minEnvTempLabel.visibility = View.VISIBLE
    layoutBar()
  }

  private fun updateMinGap() {
    // 3.6 °F equals the 2 °C gap (2 × 1.8). Kelvin keeps 2 because a kelvin is the same size as a
    // Celsius degree.
    minGap = if (unit == FORMAT_TEMP_FH) 3.6f else 2.0f
  }

  //显示地方的温度，需要转换
  private fun showAgcTemp(upperAgcTemp: Float, lowerAgcTemp: Float) {
    // The upper value is placed first, at least minGap above the new lower value, and lower is
    // then kept minGap under that result. An unchanged upper value returns before lower is looked
    // at. The bar is re-laid by setEnvTemp afterwards.
    val upper = toInternalTemp(upperAgcTemp)
    val lower = toInternalTemp(lowerAgcTemp)
    if (this.upperAgcTemp == upper) return
    if (upper - lower >= this.minGap) {
      this.upperAgcTemp = upper
    } else {
      this.upperAgcTemp = lower + this.minGap
    }
    upperAgcTempLabel.text = formatTemp(this.upperAgcTemp)
    upperAgcTempLabelV.text = formatTemp(this.upperAgcTemp)
    if (this.lowerAgcTemp == lower) return
    if (this.upperAgcTemp - lower >= this.minGap) {
      this.lowerAgcTemp = lower
    } else {
      this.lowerAgcTemp = this.upperAgcTemp - this.minGap
    }
    lowerAgcTempLabel.text = formatTemp(this.lowerAgcTemp)
    lowerAgcTempLabelV.text = formatTemp(this.lowerAgcTemp)
  }

  /**
   * The input is Celsius. A value within minGap of upper becomes exactly upper - minGap; for
   * example, upper 40, minGap 2 and a request of 39 give 38. The value is stored untruncated, and
   * the listener is not notified.
   */
  fun setLowerAgcTemp(value: Float) {
    val lower = toInternalTemp(value)
    if (this.lowerAgcTemp == lower) return
    if (this.upperAgcTemp - lower >= this.minGap) {
      this.lowerAgcTemp = lower
    } else {
      this.lowerAgcTemp = this.upperAgcTemp - this.minGap
    }
    lowerAgcTempLabel.text = formatTemp(this.lowerAgcTemp)
    lowerAgcTempLabelV.text = formatTemp(this.lowerAgcTemp)
    layoutBar()
  }

  /**
   * This converts the internal unit to Celsius: 212 °F gives 100 and 300 K gives 26.85.
   */
  private fun toDisplayTemp(value: Float) = when(unit){
    FORMAT_TEMP_FH ->  {
          (value - 32) / 1.8f
      }
      FORMAT_TEMP_KELVIN -> {
          value - 273.15f
      }
      else -> value
  }

  /**
   * This converts Celsius to the internal unit: 100 gives 212 °F or 373.15 K.
   */
  private fun toInternalTemp(value: Float)= when(unit){
      FORMAT_TEMP_FH -> {
          value * 1.8f + 32
      }
      FORMAT_TEMP_KELVIN -> {
          value + 273.15f
      }
      else -> value
  }
  //默认是℃
  private var unit = FORMAT_TEMP_C

  /**
   * Same rule as setMaxEnvTemp: the scale updates only when the span reaches minGap.
   */
  private fun setMinEnvTemp(value: Float) {
    minEnvTemp = value
    if (maxEnvTemp - minEnvTemp >= minGap) {
      recalcScale()
    }
  }

  fun getMode():Int{
      return mode
  }

  /**
   * Setting the same mode returns at once, with no relayout and no notification.
   */
  fun setMode(newTempMode: Int) {
    if (mode == newTempMode) return
    // Mode 0 hides the labels and locks, and layoutBar below returns both edges to the track ends.
    if (newTempMode == 0) {
      //hide
      upperAgcTempLabel.visibility = View.INVISIBLE
      upperAgcTempLabelV.visibility = View.INVISIBLE
      upperAgcTempLock.visibility = View.INVISIBLE
      lowerAgcTempLabel.visibility = View.INVISIBLE
      lowerAgcTempLabelV.visibility = View.INVISIBLE
      lowerAgcTempLock.visibility = View.INVISIBLE
    } else {
      //not hide
      upperAgcTempLock.visibility = View.VISIBLE
      lowerAgcTempLock.visibility = View.VISIBLE
      when (newTempMode) {
        1 -> {
          lowerAgcTempLock.isSelected = true
          upperAgcTempLock.isSelected = true
          upperAgcTempLabel.visibility = View.INVISIBLE
          upperAgcTempLabelV.visibility = View.INVISIBLE
          lowerAgcTempLabel.visibility = View.INVISIBLE
          lowerAgcTempLabelV.visibility = View.INVISIBLE
        }
        2 -> {
          lowerAgcTempLock.isSelected = false
          upperAgcTempLock.isSelected = false
          // These checks read the previous mode, so they must stay before mode is assigned.
          // Leaving mode 3, where only the upper edge could be dragged, pulls lower to upper -
          // minGap. Leaving mode 4 pushes upper up instead.
          if (mode == 3 && upperAgcTemp - lowerAgcTemp < minGap) {
            lowerAgcTemp = upperAgcTemp - minGap
            lowerAgcTempLabel.text = formatTemp(lowerAgcTemp)
            lowerAgcTempLabelV.text = formatTemp(lowerAgcTemp)
          }
          if (mode == 4 && upperAgcTemp - lowerAgcTemp < minGap) {
            upperAgcTemp = lowerAgcTemp + minGap
            upperAgcTempLabel.text = formatTemp(upperAgcTemp)
            upperAgcTempLabelV.text = formatTemp(upperAgcTemp)
          }
          // Coming from mode 0, the side dragged last keeps its value and the other side gives
          // way.
          if (mode == 0) {
            if (lastDragSide == 1 && upperAgcTemp - lowerAgcTemp < minGap) {
              // lower side was dragged last: push the upper value up
              upperAgcTemp = lowerAgcTemp + minGap
              upperAgcTempLabel.text = formatTemp(upperAgcTemp)
              upperAgcTempLabelV.text = formatTemp(upperAgcTemp)
            } else if (lastDragSide == 2 && upperAgcTemp - lowerAgcTemp < minGap) {
              // upper side was dragged last: push the lower value down
              lowerAgcTemp = upperAgcTemp - minGap
              lowerAgcTempLabel.text = formatTemp(lowerAgcTemp)
              lowerAgcTempLabelV.text = formatTemp(lowerAgcTemp)
            }
          }
        }
        3 -> {
          upperAgcTempLock.isSelected = false
          lowerAgcTempLock.isSelected = true
          lowerAgcTempLabel.visibility = View.INVISIBLE
          lowerAgcTempLabelV.visibility = View.INVISIBLE
        }
        4 -> {
          upperAgcTempLock.isSelected = true
          lowerAgcTempLock.isSelected = false
          upperAgcTempLabel.visibility = View.INVISIBLE
          upperAgcTempLabelV.visibility = View.INVISIBLE
        }
      }
    }
    // The label visibility and the bar layout both read the new mode, and the listener hears about
    // it last.
    mode = newTempMode
    updateUpperLabels()
    updateLowerLabels()
    layoutBar()
    notifyStatusChanged()
  }

  /**
   * This replaces the built-in gradient with a drawable resource, loaded without a theme.
   */
  fun setPseudoColorBar(drawableRes: Int) {
    val drawable = ResourcesCompat.getDrawable(resources, drawableRes, null)
    pseudoColorBar.background = drawable
  }

  /**
   * This mirrors setLowerAgcTemp: a value too close to lower becomes lower + minGap, and the
   * listener is not notified.
   */
  fun setUpperAgcTemp(value: Float) {
    val upper = toInternalTemp(value)
    if (this.upperAgcTemp == upper) return
    if (upper - lowerAgcTemp >= minGap) {
      upperAgcTemp = upper
    } else {
      upperAgcTemp = lowerAgcTemp + minGap
    }
    upperAgcTempLabel.text = formatTemp(upperAgcTemp)
    upperAgcTempLabelV.text = formatTemp(upperAgcTemp)
    layoutBar()
  }

  /**
   * barLength is taken once, after the first pass has measured the track. layoutBar changes the
   * margins, so the second measure picks them up.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    if (barLength == 0) {
      barLength = progressBackground.measuredHeight - 2.dpi()
      recalcScale()
      layoutBar()
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  /**
   * The degree is mapped to a label angle: 0 stays 0, 90 becomes 270, 180 stays 180, and any other
   * value, including 270, becomes 90. The locks get the unmapped degree.
   */
  fun animateRotation(degree: Int) {
    var rotate = degree
    if (rotate != 0) {
      if (rotate == 90) {
        rotate = 270
      } else if (rotate == 180) {
        rotate = 180
      } else {
        rotate = 90
      }
    }
    ViewRotator.rotate(upperAgcTempLock, degree)
    ViewRotator.rotate(lowerAgcTempLock, degree)
    // The value animates from 1 to 0 over 300 ms, and TempLabelFadeListener turns it into
    // cross-fades between the upright and turned labels.
    val animator = ValueAnimator.ofFloat(1f, 0f)
    animator.duration = 300L
    animator.interpolator = LinearInterpolator()
    animator.addUpdateListener(TempLabelFadeListener(rotate, this))
    val targetRotation = rotate
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // When the orientation switches between upright and turned, both versions of each active
        // label are made visible so the cross-fade has both to work on. Staying upright shows only
        // the upright ones.
        if (rotation == 0 || rotation == 180) {
          if (targetRotation == 90 || targetRotation == 270) {
            if (mode == 2 || mode == 3) {
              upperAgcTempLabel.visibility = View.VISIBLE
              upperAgcTempLabelV.visibility = View.VISIBLE
            } else {
              upperAgcTempLabel.visibility = View.INVISIBLE
              upperAgcTempLabelV.visibility = View.INVISIBLE
            }
            if (mode == 2 || mode == 4) {
              lowerAgcTempLabel.visibility = View.VISIBLE
              lowerAgcTempLabelV.visibility = View.VISIBLE
            } else {
              lowerAgcTempLabel.visibility = View.INVISIBLE
              lowerAgcTempLabelV.visibility = View.INVISIBLE
            }
          } else {
            if (mode == 2 || mode == 3) {
              upperAgcTempLabel.visibility = View.VISIBLE
              upperAgcTempLabelV.visibility = View.INVISIBLE
            } else {
              upperAgcTempLabel.visibility = View.INVISIBLE
              upperAgcTempLabelV.visibility = View.INVISIBLE
            }
            if (mode == 2 || mode == 4) {
              lowerAgcTempLabel.visibility = View.VISIBLE
              lowerAgcTempLabelV.visibility = View.INVISIBLE
            } else {
              lowerAgcTempLabel.visibility = View.INVISIBLE
              lowerAgcTempLabelV.visibility = View.INVISIBLE
            }
          }
        } else if (rotation == 90 || rotation == 270) {
          if (targetRotation == 90 || targetRotation == 270) {
            if (mode == 2 || mode == 3) {
              upperAgcTempLabelV.visibility = View.VISIBLE
            } else {
              upperAgcTempLabelV.visibility = View.INVISIBLE
            }
          } else {
            if (mode == 2 || mode == 3) {
              upperAgcTempLabel.visibility = View.VISIBLE
              upperAgcTempLabelV.visibility = View.VISIBLE
            } else {
              upperAgcTempLabel.visibility = View.INVISIBLE
              upperAgcTempLabelV.visibility = View.INVISIBLE
            }
            if (mode == 2 || mode == 4) {
              lowerAgcTempLabel.visibility = View.VISIBLE
              lowerAgcTempLabelV.visibility = View.VISIBLE
            } else {
              lowerAgcTempLabel.visibility = View.INVISIBLE
              lowerAgcTempLabelV.visibility = View.INVISIBLE
            }
          }
        }
      }

      // Once the fade ends, only the version that matches the new rotation stays visible.
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        updateUpperLabels()
        updateLowerLabels()
      }
    })
    animator.start()
    rotation = rotate
  }

  /**
   * This is the inverse of the sync methods: temperatures become margins, clamped to 0..barLength
   * plus the 1dp inset, and a locked edge sits at the track end. Example at density 1: max 50,
   * upper 40 and 6 px per degree give topMargin 61.
   */
  private fun layoutBar() {
    val barLayoutParams = pseudoColorBar.layoutParams as ConstraintLayout.LayoutParams
    if (mode == 2 || mode == 3)
    {
      var cuttedValuePx = (maxEnvTemp - upperAgcTemp) * pixelsPerDegree //change the barTop
      if (cuttedValuePx <= 0) {
        cuttedValuePx = 0.0f
      } else if (cuttedValuePx > barLength) {
        cuttedValuePx = barLength.toFloat()
      }
      barLayoutParams.topMargin = cuttedValuePx.toInt() + 1.dpi()
    }
    else
    {
      barLayoutParams.topMargin = 1.dpi()
    }
    if (mode == 2 || mode == 4)
    {
      var cuttedValuePx = (lowerAgcTemp - minEnvTemp) * pixelsPerDegree //change the barBottom
      if (cuttedValuePx <= 0) {
        cuttedValuePx = 0.0f
      } else if (cuttedValuePx > barLength) {
        cuttedValuePx = barLength.toFloat()
      }
      barLayoutParams.bottomMargin = cuttedValuePx.toInt() + 1.dpi()
    }
    else
    {
      barLayoutParams.bottomMargin = 1.dpi()
    }
    pseudoColorBar.layoutParams = barLayoutParams
  }

  /**
   * The lower labels show only in modes 2 and 4, using the upright one at 0 or 180 and the turned
   * one otherwise.
   */
  private fun updateLowerLabels() {
    if (mode == 2 || mode == 4) {
      if (rotation == 0 || rotation == 180) {
        lowerAgcTempLabel.visibility = View.VISIBLE
        lowerAgcTempLabelV.visibility = View.INVISIBLE
      } else {
        lowerAgcTempLabel.visibility = View.INVISIBLE
        lowerAgcTempLabelV.visibility = View.VISIBLE
      }
    } else {
      lowerAgcTempLabel.visibility = View.INVISIBLE
      lowerAgcTempLabelV.visibility = View.INVISIBLE
    }
  }
  private fun updateUpperLabels() {
    if (mode == 2 || mode == 3) {
      if (rotation == 0 || rotation == 180) {
        upperAgcTempLabel.visibility = View.VISIBLE
        upperAgcTempLabelV.visibility = View.INVISIBLE
      } else {
        upperAgcTempLabel.visibility = View.INVISIBLE
        upperAgcTempLabelV.visibility = View.VISIBLE
      }
    } else {
      upperAgcTempLabel.visibility = View.INVISIBLE
      upperAgcTempLabelV.visibility = View.INVISIBLE
    }
  }

  /**
   * These unit codes are compared with the tempUnit passed to setEnvTemp, and Celsius is the
   * starting unit.
   */
  companion object{
    const val FORMAT_TEMP_KELVIN = 3
    const val FORMAT_TEMP_C = 1
    const val FORMAT_TEMP_FH = 2
  }




  /**
   * This block sits last so that every property initializer above, including the touch listeners
   * and unit, has run first. Attributes are read before the views are created because the labels
   * format the read range. Each add call follows the views its constraints name.
   */
  init {
    readAttributes(attrs)
    createViews()
    addUpperLock()
    addLowerLock()
    addMaxEnvLabel()
    addMinEnvLabel()
    addProgressBackground()
    addPseudoColorBar()
    addUpperLabels()
    addLowerLabels()
  }
}
