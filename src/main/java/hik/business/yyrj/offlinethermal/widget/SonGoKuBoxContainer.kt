/*
 * A RelativeLayout that hosts draggable measurement box views, one text label per box, thermal
 * point views and a single AGC box, and draws a max and a min marker for each box on its own
 * canvas. addSonGoKuBox registers a model in tempBoxMap under a generated view id. It creates a
 * label whose view id is written back into the model's height field, seeds a zero point pair in
 * pointPairs, and attaches a BoxChangeListenerImpl that moves the label and reports drags to the
 * OverlayListener. Box names are taken from nameQueue, a pool of three names refilled by
 * removeBox, clearAll and clearBoxes. setMode switches between temperature mode, which shows boxes
 * and points and draws the markers, and AGC mode, where a touch-down on the container creates the
 * AGC box if none exists. Normalized ranges are turned into pixels with this view's own
 * layoutParams width and height, so those must hold real pixel sizes before boxes with a range are
 * added.
 */
package hik.business.yyrj.offlinethermal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.common.base.util.log.Logger
import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.box.SonGoKuBox
import hik.business.yyrj.offlinethermal.box.SonGoKuBoxChangeListener
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.businesscommon.thermometry.NormalizedRect
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.ShapeType
import hik.common.yyrj.businesscommon.thermometry.TemperatureLabel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointType
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import hik.common.yyrj.businesscommon.thermometry.ThermometryLine
import hik.common.yyrj.businesscommon.thermometry.ThermometryRegion
import java.util.LinkedList

/**
 * 红外测温容器，用于显示红外测温模块中的盒子、测温点
 */
class SonGoKuBoxContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), View.OnTouchListener {
    /**
     * 前景画笔，用于绘制测温点
     */
    private val circlePaint = Paint()

    /**
     * 最高点颜色
     */
    private val firstColor = -0x4D5D6//最高点地方颜色

    /**
     * 最低点颜色
     */
    private val secondColor = -0xCF2B3B//最低点颜色
    /**
     * Receives label clicks, box additions, drags, releases and clears; it is assigned only
     * through setSonGuKuInterface.
     */
    private var sonGuKuInterface: OverlayListener? = null
    /**
     * Receives thermal point deletions (onPageChanged) and drags (onItemSelected), wired in
     * setThermalPointViewMoveOrChangeListener.
     */
    var sonGoKuBoxPointInterface: ScaleListener? = null

    /**
     * 测温盒映射
     */
    private val tempBoxMap = LinkedHashMap<Int, ThermometryBox>()

    /**
     * 每个测温盒的最高点与最低点
     */
    private val pointPairs = SparseArray<ThermometryLine>()

    /**
     * 每个测温盒关联的标签
     */
    private val boxDelBtnDescriptionMap = LinkedHashMap<Int, TemperatureLabel>()

    /**
     * 温度点的映射
     */
    private val thermalPointMap = LinkedHashMap<Int, ThermalPointModel>()
    /**
     * Last point view reported through onBtnSelected; selecting another point first deselects this
     * one.
     */
    private var sonGoKuBoxPoint: ThermalPointView? = null
    /**
     * onDraw draws box markers only in TEMP_MODE, and onTouch creates the AGC box only in
     * AGC_MODE.
     */
    private var mode = ThermalMode2.TEMP_MODE

    /**
     * AGC框映射
     */
    private val agcBoxMap = LinkedHashMap<Int, ThermometryBox>()
    /**
     * Gets the AGC box's inner rect when the box is created and on every change (onPointMoved),
     * and the last rect on release (onRectUpdated).
     */
    var agcInterface: PointListener? = null
    /**
     * Set by the AGC box's onBoxChanged; while it is still null, a release reports nothing to
     * agcInterface.
     */
    var agcRectF: RectF? = null

    /**
     * 默认盒子大小
     */
    private val boxSize = DisplayUtils.dpToPx(this, 80)

    /**
     * 盒子内侧边框的厚度
     */
    private val boxPadding = DisplayUtils.dpToPx(this, 10)
    /**
     * A box name's index in this list is passed to the listener as the box's slot; a name not in
     * the list yields -1 from indexOf.
     */
    private val boxNames = listOf("S1", "S2", "S3")
    /**
     * Pool of unused names; getAvailableBoxName takes from the front and gets null once all three
     * are handed out.
     */
    private val nameQueue = LinkedList<String>(boxNames)

    init {
        // The container listens to its own touches so that a tap in AGC mode can create the AGC
        // box.
        setOnTouchListener(this)
        // A ViewGroup skips onDraw by default; without this the max/min markers would never be
        // drawn.
        setWillNotDraw(false)
    }

    /**
     * 对齐View与描述TextView
     */
    private fun alignViewTo(view: View, textView: View) {
        textView.visibility = VISIBLE
        // Horizontal start that centers the label over the view, e.g. view left 100, right 200,
        // label width 60 gives 150 - 30 = 120.
        val center = (view.left + view.right) / 2 - textView.width / 2

        // Space left below the view, measured against the container's layoutParams height rather
        // than its measured height.
        val distance = layoutParams.height - view.bottom
        val top = view.top

        // With no room above or below, the label is shifted right by half its width and placed one
        // label height below the view's top, so it overlaps the box.
        if (distance < textView.height && top < textView.height) {
            //两端都放不下
            val left = view.left + textView.width / 2
            val labelTop = view.top + textView.height
            textView.layout(left, labelTop, left + textView.width, labelTop + textView.height)
        } else if (top + 1 <= textView.height && textView.height < distance) {
            //在底部放得下
            textView.layout(
                center, view.bottom, center + textView.width, view.bottom +
                        textView.height
            )
        } else {
            // Default case: the label sits directly above the view.
            val labelTop = view.top - textView.height
            textView.layout(center, labelTop, center + textView.width, labelTop + textView.height)
        }
        // layout() moves the label without touching its layoutParams, so the next layout pass
        // would undo this; BoxChangeListenerImpl.onBoxReleased copies the position into
        // layoutParams.
        textView.invalidate()
    }

    /**
     * Same three-way label placement as alignViewTo, but computed from the box's new layout params
     * and applied as new label layout params, for use by updateBoxPositions; height is the
     * container height in pixels.
     */
    private fun adjustViewPosition(
        initialLayoutParams: RelativeLayout.LayoutParams,
        viewToAdjust: View,
        height: Int
    ) {
        val layoutParams = RelativeLayout.LayoutParams(
            viewToAdjust.layoutParams.width,
            viewToAdjust.layoutParams.height
        )
        val targetCenterX =
            initialLayoutParams.marginStart + initialLayoutParams.width / 2 - viewToAdjust.width / 2


        // Space below the box, e.g. height 600, box topMargin 500 and height 80 leave 20.
        val remainingHeight = height - (initialLayoutParams.topMargin + initialLayoutParams.height)

        if (remainingHeight < viewToAdjust.height && initialLayoutParams.topMargin < viewToAdjust.height) {
            //两端都放不下
            val startMargin = if (layoutDirection != LAYOUT_DIRECTION_LTR) {
                // In RTL, marginStart counts from the right edge, so the shift is mirrored to sit
                // on the box's other side.
                initialLayoutParams.marginStart + initialLayoutParams.width - layoutParams.width - viewToAdjust.width / 2
            } else {
                initialLayoutParams.marginStart + viewToAdjust.width / 2
            }
            layoutParams.marginStart = startMargin
            layoutParams.topMargin = initialLayoutParams.topMargin + viewToAdjust.height
            viewToAdjust.layoutParams = layoutParams
        } else if (initialLayoutParams.topMargin + 1 <= viewToAdjust.height && viewToAdjust.height < remainingHeight) {
            //在底部放得下
            layoutParams.marginStart = targetCenterX
            layoutParams.topMargin = initialLayoutParams.topMargin + initialLayoutParams.height
            viewToAdjust.layoutParams = layoutParams
        } else {
            layoutParams.marginStart = targetCenterX
            layoutParams.topMargin = initialLayoutParams.topMargin - viewToAdjust.height
            viewToAdjust.layoutParams = layoutParams
        }
    }

    /**
     * Places a boxSize square centered on (centerX, centerY) and clamps it inside the container,
     * writes its position into layoutParameters, and returns the inner area inset by boxPadding +
     * 10 on each side.
     */
    private fun computeBoxRect(
        centerX: Int,
        centerY: Int,
        layoutParameters: RelativeLayout.LayoutParams
    ): RectF {
        // Clamping example with width 1000 and boxSize 240: centerX 50 gives left -70, which is
        // raised to 0; centerX 950 gives 1070 > 1000, so left becomes 760.
        var left = centerX - boxSize / 2
        if (left < 0) {
            left = 0
        } else if (centerX + boxSize / 2 > width) {
            left = width - boxSize
        } else {
            left = centerX - boxSize / 2
        }

        var top = centerY - boxSize / 2
        if (top < 0) {
            top = 0
        } else if (centerY + boxSize / 2 > height) {
            top = height - boxSize
        } else {
            top = centerY - boxSize / 2
        }
        layoutParameters.topMargin = top
        if (layoutDirection != LAYOUT_DIRECTION_LTR) {
            // The clamping above is in left-to-right coordinates, so in RTL the margin is
            // mirrored: marginStart = width - left - boxSize.
            layoutParameters.marginStart = width - left - boxSize
        } else {
            layoutParameters.marginStart = left
        }

        // With boxSize 240, boxPadding 30 and left 0, the returned rect spans 40 to 200
        // horizontally.
        return RectF(
            (left + boxPadding + 10).toFloat(),
            (top + boxPadding + 10).toFloat(),
            (left + boxSize - boxPadding - 10).toFloat(),
            (top + boxSize - boxPadding - 10).toFloat()
        )
    }

    /**
     * 绑定与Box相关的Listener
     */
    private fun bindBoxListener(
        sonGoKuBox: SonGoKuBox,
        descriptionView: View
    ) {
        // One listener instance per box, holding that box and its label so drags can move the
        // right label.
        val listener = BoxChangeListenerImpl(descriptionView, this, sonGoKuBox)
        sonGoKuBox.setOnSonGoKuBoxChangeListener(listener)
    }

    /**
     * 设置仅显示温度相关的
     */
    private fun showTempMode() {
        // Shows boxes and thermal points again and hides the AGC box.
        for (id in tempBoxMap.keys) {
            findViewById<View>(id)?.visibility = VISIBLE
        }
        for (id in agcBoxMap.keys) {
            findViewById<View>(id)?.visibility = GONE
        }
        for (id in thermalPointMap.keys) {
            val view = findViewById<View>(id)
            view?.visibility = VISIBLE
        }
    }

    /**
     * 创建AGC框
     */
    private fun addAgcBox(
        thermometryBox: ThermometryBox, centerX: Int,
        centerY: Int
    ) {
        // Drops any earlier AGC entry so the map holds at most this one box; onTouch only calls
        // this while the map is empty.
        agcBoxMap.clear()
        val boxViewId: Int = generateViewId()
        agcBoxMap[boxViewId] = thermometryBox

        val sonGoKuBox = SonGoKuBox(context)
        setBoxAttributes(sonGoKuBox, thermometryBox, boxViewId)

        // The model's x and y are the view's pixel size, and its width field becomes the frame
        // padding in setBoxAttributes.
        val width = thermometryBox.x
        val height = thermometryBox.y
        val layoutParams = RelativeLayout.LayoutParams(width, height)

        val computeBoxRect = computeBoxRect(centerX, centerY, layoutParams)

        sonGoKuBox.setShowStatus(true)
        addView(sonGoKuBox, layoutParams)

        // Reports the inner rect at once so the listener has a region before any drag.
        agcInterface?.onPointMoved(sonGoKuBox.getId(), computeBoxRect)

        // The AGC box gets its own listener instead of BoxChangeListenerImpl, so it has no label
        // and no OverlayListener callbacks.
        sonGoKuBox.setOnSonGoKuBoxChangeListener(object : SonGoKuBoxChangeListener {
            override fun onBoxReleased() {
                agcRectF?.let {
                    agcInterface?.onRectUpdated(it)
                }
            }

            override fun onBoxChanged(rectangleBoxPosition: RectF) {
                agcRectF = rectangleBoxPosition
                agcInterface?.onPointMoved(sonGoKuBox.getId(), rectangleBoxPosition)
            }
        })
    }

    /**
     * 初始化标签
     */
    private fun setupDescriptionView(
        descriptionView: AppCompatTextView,
        description: TemperatureLabel
    ) {
        // This id is replaced by addSonGoKuBox right after setup.
        descriptionView.id = generateViewId()
        descriptionView.isSingleLine = true
        descriptionView.text = description.descriptionContent
        descriptionView.gravity = Gravity.CENTER
        descriptionView.setBackgroundResource(R.drawable.shape_bg_txt_ug_edit)
        // INVISIBLE keeps the label in layout, so later visibility toggles don't shift
        // neighbouring views.
        descriptionView.visibility = if (description.enabled) VISIBLE else INVISIBLE
        descriptionView.setTextColor(resources.getColor(R.color.color_theme))
        // The label model's x and y are used as pixel width and height.
        descriptionView.width = (description.x)
        descriptionView.height = (description.y)
        descriptionView.maxLines = 1
        descriptionView.textSize = 10f
    }

    /**
     * 绘制测温盒子内的温度点
     */
    private fun drawTempPoints(canvas: Canvas) {
        // For every box pair, draws a 5dp white circle with a 3dp colored dot on it at the max
        // point (firstColor) and at the min point (secondColor).
        val pairs = pointPairs
        val size = pairs.size()
        for (i in 0 until size) {
            pairs.keyAt(i)
            val thermometryLine = pairs.valueAt(i)
            // A pair with all four coordinates zero is the placeholder seeded by addSonGoKuBox and
            // is skipped until updateBoxChange supplies real points.
            if (thermometryLine.maxPointPosition.x == 0f && thermometryLine.maxPointPosition.y == 0f && thermometryLine.minPointPosition.x == 0f && thermometryLine.minPointPosition.y == 0f) {
                continue
            }
            // White is drawn first at the larger radius, so each colored dot ends up ringed in
            // white.
            circlePaint.color = Color.WHITE
            canvas.drawCircle(
                thermometryLine.maxPointPosition.x, thermometryLine.maxPointPosition.y, DisplayUtils.dpToPx(
                    this,
                    5
                ).toFloat(),
                circlePaint
            )
            canvas.drawCircle(
                thermometryLine.minPointPosition.x, thermometryLine.minPointPosition.y, DisplayUtils.dpToPx(
                    this,
                    5
                ).toFloat(),
                circlePaint
            )
            circlePaint.color = firstColor
            canvas.drawCircle(
                thermometryLine.maxPointPosition.x, thermometryLine.maxPointPosition.y, DisplayUtils.dpToPx(
                    this,
                    3
                ).toFloat(),
                circlePaint
            )
            circlePaint.color = secondColor
            canvas.drawCircle(
                thermometryLine.minPointPosition.x, thermometryLine.minPointPosition.y, DisplayUtils.dpToPx(
                    this,
                    3
                ).toFloat(),
                circlePaint
            )
        }
    }

    /**
     * Converts the view's bounds, inset by its start padding on all four sides, into fractions of
     * the container's layoutParams size; e.g. left 100, padding 20, container width 1000 gives
     * 0.12.
     */
    private fun getViewRect(view: View): NormalizedRect {
        // Using paddingStart for every side works because setBoxAttributes gives boxes equal
        // padding on all sides.
        val padding = view.paddingStart

        val leftRate = (view.left + padding).toFloat() / layoutParams.width
        val topRate = (view.top + padding).toFloat() / layoutParams.height
        val rightRate = (view.right - padding).toFloat() / layoutParams.width
        val bottomRate = (view.bottom - padding).toFloat() / layoutParams.height

        return NormalizedRect(leftRate, topRate, rightRate, bottomRate)
    }

    /**
     * 设置仅显示AGC相关UI
     */
    private fun showAgcMode() {
        // Hides boxes, their labels and thermal points and shows the AGC box; boxes also get
        // setShowStatus(false).
        for (id in tempBoxMap.keys) {
            val view = findViewById<SonGoKuBox>(id)
            view?.visibility = GONE
            view?.setShowStatus(false)
        }
        for (id in boxDelBtnDescriptionMap.keys) {
            val view = findViewById<View>(id)
            view?.visibility = GONE
        }
        for (id in agcBoxMap.keys) {
            findViewById<View>(id)?.visibility = VISIBLE
        }
        for (id in thermalPointMap.keys) {
            val view = findViewById<ThermalPointView>(id)
            view?.visibility = GONE
        }
    }

    /**
     * 移除对应ID的测温盒子
     */
    fun removeBox(boxId: Int) {
        // Only ids found in tempBoxMap are handled; any other id just triggers a redraw.
        val thermometryBox = tempBoxMap[boxId]
        if (thermometryBox != null) {
            val boxView = findViewById<View>(boxId)
            if (boxView == null) {
                // Returns before any map is changed and without invalidating.
                Logger.e(TAG, "boxView is null")
                return
            }
            removeView(boxView)
            tempBoxMap.remove(boxId)
            pointPairs.remove(boxId)
            // The name pool is rebuilt and the remaining named boxes are renamed in insertion
            // order, so names close up: with S1, S2, S3 and S1 removed, the others become S1 and
            // S2 and the pool holds S3.
            nameQueue.clear()
            nameQueue.addAll(boxNames)
            for ((key, value) in tempBoxMap) {
                if (value.boxName != "") {
                    // Falls back to "S" when the pool is empty; boxes with an empty name keep it
                    // and take nothing from the pool.
                    value.boxName = getAvailableBoxName() ?: "S"
                    val findViewById = findViewById<SonGoKuBox>(key) ?: continue
                    findViewById.boxName = value.boxName
                }
            }

            //也移除描述标签
            if (boxDelBtnDescriptionMap[thermometryBox.height] != null) {
                // The model's height holds the label's view id, set in addSonGoKuBox.
                val dividerView = findViewById<View>(thermometryBox.height)
                removeView(dividerView)
                boxDelBtnDescriptionMap.remove(thermometryBox.height)
            }
        }
        // Redraw so the removed box's markers disappear.
        invalidate()
    }

    /**
     * Removes the point view and its model without calling sonGoKuBoxPointInterface, unlike the
     * point's own delete button.
     */
    fun removeThermalPoint(id: Int) {
        val view = findViewById<View>(id)
        removeView(view)
        thermalPointMap.remove(id)
    }

    /**
     * Applies show status to every box except ignoreId and shows or hides each label whose value
     * matches that box id; thermal points other than ignoreId get selected state equal to visible,
     * and a missing point view throws.
     */
    fun setBoxesShowStatus(
        visible: Boolean,
        ignoreId: Int? = null
    ) {
        for ((id, _) in tempBoxMap) {
            if (id == ignoreId) {
                continue
            }
            val view = findViewById<SonGoKuBox>(id)
            view?.setShowStatus(visible)
            for ((description, input) in boxDelBtnDescriptionMap) {
                if (input.value == id) {
                    val removeDesBtn = findViewById<View>(description) ?: continue
                    removeDesBtn.visibility = if (visible) VISIBLE else INVISIBLE
                }
            }
        }
        for (id in thermalPointMap.keys) {
            if (id == ignoreId) {
                continue
            }
            val heatSpotModel = findViewById<ThermalPointView>(id)!!
            heatSpotModel.updateSelectedState(visible)
        }
    }

    /**
     * 更新测温盒子的测温点位
     */
    fun updateBoxChange(boxChangeNotifyInfo: ThermometryRegion) {
        // regionId must be a box id still in pointPairs; SparseArray returns null for unknown keys
        // and the assignment then throws.
        pointPairs[boxChangeNotifyInfo.regionId].maxPointPosition =
            boxChangeNotifyInfo.maxPointPosition
        pointPairs[boxChangeNotifyInfo.regionId].minPointPosition =
            boxChangeNotifyInfo.minPointPosition
        invalidate()
    }

    fun setThermalPointTemperature(id: Int, temperatureValue: String) {
        // Requires a ThermalPointView with this id to be attached; otherwise the !! throws.
        val temperature = findViewById<ThermalPointView>(id)!!
        temperature.temperature = temperatureValue
    }

    /**
     * Returns null once all three names have been taken.
     */
    fun getAvailableBoxName(): String? {
        return nameQueue.pollFirst()
    }

    /**
     * Refreshes each model's range from its view's current bounds and returns the live map, so
     * changes by callers alter this container's state.
     */
    fun getBoxInfos(): LinkedHashMap<Int, ThermometryBox> {
        for ((boxId, boxInfo) in tempBoxMap) {
            val boxView = findViewById<View>(boxId) ?: continue
            boxInfo.range = getViewRect(boxView)
        }

        return tempBoxMap
    }

    /**
     * Number of names still free in the pool.
     */
    fun getNameQueueSize(): Int {
        return nameQueue.size
    }

    /**
     * 添加测温盒子及其描述标签
     */
    fun addSonGoKuBox(
        sonGoKuModel: ThermometryBox,
        sonGoKuDescription: TemperatureLabel, creating: Boolean = false
    ): Int {
        // Deselects existing boxes and hides their labels first; a box whose label view is missing
        // makes the !! throw.
        for ((boxId, value) in tempBoxMap) {
            val boxView = findViewById<SonGoKuBox>(boxId)
            boxView?.setShowStatus(false)
            findViewById<View>(value.height)!!.visibility = GONE
        }

        // The generated view id is the box's key in tempBoxMap and pointPairs and is returned to
        // the caller.
        val boxViewId: Int = generateViewId()
        tempBoxMap[boxViewId] = sonGoKuModel
        //创建测温盒子
        val sonGoKuBox = SonGoKuBox(context)
        setBoxAttributes(sonGoKuBox, sonGoKuModel, boxViewId)
        val layoutParams = RelativeLayout.LayoutParams(
            sonGoKuModel.x,
            sonGoKuModel.y
        )
        // With no range the box is centered and shown as selected. Otherwise its margins come from
        // the normalized range minus the padding (the model's width), and 10 more when creating:
        // range.top 0.25, container height 800, padding 30 gives 170, or 160 when creating.
        val range = sonGoKuModel.range
        if (range == null) {
            sonGoKuBox.setShowStatus(true)
            layoutParams.addRule(CENTER_IN_PARENT)
        } else {
            val offset = if (creating) 10 else 0
            layoutParams.topMargin = (range.top * this.layoutParams.height).toInt() -
                    sonGoKuModel.width - offset
            layoutParams.marginStart = (range.left * this.layoutParams.width).toInt() -
                    sonGoKuModel.width - offset

            // Mirrors marginStart for RTL using the measured width and the box width.
            if (layoutDirection != LAYOUT_DIRECTION_LTR) {
                layoutParams.marginStart = width - layoutParams.marginStart - layoutParams.width
            }
            Logger.d(TAG, "height: ${this.layoutParams.height};" +
                        "topMargin: ${layoutParams.topMargin};" +
                        "marginStart: ${layoutParams.marginStart}")
        }

        addView(sonGoKuBox, layoutParams)

        val id: Int = generateViewId()
        //创建描述
        val descriptionTextView = AppCompatTextView(context)
        setupDescriptionView(descriptionTextView, sonGoKuDescription)
        val descriptionLayoutParam = createDescriptionLayoutParams(
            sonGoKuModel,
            sonGoKuDescription,
            boxViewId
        )
        // The label's value stores its box id; visibility loops elsewhere use it to find a box's
        // label.
        sonGoKuDescription.value = boxViewId
        descriptionTextView.id = id
        //添加标签
        boxDelBtnDescriptionMap[descriptionTextView.id] = sonGoKuDescription
        // The model's height field is reused to hold the label's view id; removeBox,
        // updateBoxPositions and the loop at the top of this method find the label through it.
        sonGoKuModel.height = descriptionTextView.id
        addView(descriptionTextView, descriptionLayoutParam)
        // A click reports box id, label id and name slot, but only while the label model's visible
        // flag is set.
        descriptionTextView.setOnClickListener {
            if (sonGoKuDescription.visible) {
                sonGuKuInterface?.onColorChanged(
                    boxViewId, descriptionTextView.id,
                    boxNames.indexOf(sonGoKuModel.boxName)
                )
            }
        }
        // Zero placeholders; drawTempPoints skips this pair until updateBoxChange fills it.
        val position = PointViewPosition(0f, 0f)
        val position1 = PointViewPosition(0f, 0f)
        pointPairs.put(
            boxViewId,
            ThermometryLine(boxViewId, position, position1)
        )

        if (range == null) {
            // Inner region of a centered box, e.g. container 1000x800, x = y = 200, padding 30:
            // left = 500 - 100 + 40 = 440, right = 440 + 200 - 80 = 560.
            val left = width / 2F - sonGoKuModel.x / 2F +
                    sonGoKuModel.width + 10
            val top = height / 2F - sonGoKuModel.y / 2F +
                    sonGoKuModel.width + 10
            val right = left + sonGoKuModel.x - (sonGoKuModel.width + 10) * 2
            val bottom =
                top + sonGoKuModel.y - (sonGoKuModel.width + 10) * 2

            val rect = RectF(left, top, right, bottom)
            sonGuKuInterface?.onLabelsAdded(
                boxViewId, boxNames.indexOf(
                    sonGoKuModel.boxName
                ), nameQueue, rect
            )
        } else {
            // With a range, the reported rect is the range scaled to the container's layoutParams
            // size.
            val top = range.top * this.layoutParams.height
            val left = range.left * this.layoutParams.width
            val right = range.right * this.layoutParams.width
            val bottom = range.bottom * this.layoutParams.height
            val rect = RectF(left, top, right, bottom)

            sonGuKuInterface?.onLabelsAdded(
                boxViewId, boxNames.indexOf(
                    sonGoKuModel.boxName
                ), nameQueue, rect
            )
        }
        // The box gets its drag listener only after it and its label are added, so the listener
        // can find both.
        bindBoxListener(sonGoKuBox, descriptionTextView)
        return boxViewId
    }

    /**
     * 为测温点设置删除和拖动监听
     */
    private fun setThermalPointViewMoveOrChangeListener(draggedView: ThermalPointView) {
        // Delete removes the view and its model, then notifies with the point's id.
        draggedView.onDeleteBtnClicked = {
            removeView(draggedView)
            thermalPointMap.remove(draggedView.id)
            sonGoKuBoxPointInterface?.onPageChanged(draggedView.id)
        }
        // Drags are forwarded with a flag that addThermalPoint sets to true for a custom point's
        // first report.
        draggedView.onPointDragged = { viewId, indicatorPoint, isFristAdd ->
            Logger.d(TAG, "draggedView ID: $viewId")
            sonGoKuBoxPointInterface?.onItemSelected(viewId, indicatorPoint, isFristAdd)
        }
    }

    /**
     * 添加测温点
     */
    fun addThermalPoint(
        thermalPointModel: ThermalPointModel
    ) {
        // Keyed by the model's own id, not a generated one, so callers must supply unique ids; a
        // repeated id replaces the map entry while a second view is added.
        thermalPointMap[thermalPointModel.id] = thermalPointModel
        val sonGoKuBoxPointView = ThermalPointView(context)
        sonGoKuBoxPointView.id = thermalPointModel.id
        sonGoKuBoxPointView.setCustomPointStatus(thermalPointModel.type == ThermalPointType.Custom)
        sonGoKuBoxPointView.triggerOffset = thermalPointModel.triggerOffset
        sonGoKuBoxPointView.temperature = thermalPointModel.temperature.orEmpty()
        // Selecting a point deselects the previous one and hides every box label.
        sonGoKuBoxPointView.onBtnSelected = { tPointView ->
            if (sonGoKuBoxPoint != null) {
                sonGoKuBoxPoint?.updateSelectedState(false)
            }
            sonGoKuBoxPoint = tPointView
            for ((description) in boxDelBtnDescriptionMap) {
                findViewById<View>(description)?.visibility = INVISIBLE
            }
        }
        sonGoKuBoxPointView.updateSelectedState(thermalPointModel.selected)
        val layoutParams = RelativeLayout.LayoutParams(
            thermalPointModel.width,
            thermalPointModel.height
        )
        val position = thermalPointModel.position

        // Clamps the top margin to between 0 and the container height minus 20dp and passes the
        // overflow to setPointAndLinePosition; e.g. height 800, 20dp = 60px, exact 780 gives
        // topMargin 740 and offset 40. A negative value is passed on as is.
        if (position != null) {
            layoutParams.marginStart = sonGoKuBoxPointView.adjustedPointX(position.x, width)
            val exactMarginTop = sonGoKuBoxPointView.lineOffsetX(position.y)
            Logger.d(TAG, "pointLP.topMargin $exactMarginTop")
            if (exactMarginTop < 0) {
                layoutParams.topMargin = 0
                sonGoKuBoxPointView.setPointAndLinePosition(exactMarginTop)
            } else if (exactMarginTop > this.layoutParams.height - DisplayUtils.dpToPx(this, 20)) {
                layoutParams.topMargin = this.layoutParams.height - DisplayUtils.dpToPx(this, 20)
                val offset = exactMarginTop - layoutParams.topMargin
                Logger.d(TAG, "pointLP.topMargin offset $offset")
                sonGoKuBoxPointView.setPointAndLinePosition(offset)
            } else {
                layoutParams.topMargin = exactMarginTop
            }
            Logger.d(TAG, "exactMarginTop ${this.layoutParams.height - DisplayUtils.dpToPx(this, 20)}")
            addView(sonGoKuBoxPointView, layoutParams)
        } else {
            // With no position, the point is centered horizontally 40dp above the middle, and a
            // derived position is stored back in the model.
            layoutParams.addRule(CENTER_HORIZONTAL)
            layoutParams.topMargin =
                this.layoutParams.height / 2 - DisplayUtils.dpToPx(this, 40)

            val x1 = (this.layoutParams.width / 2 - 100 + DisplayUtils.dpToPx(this, 10) / 2F)
            val y1 = (layoutParams.topMargin - DisplayUtils.dpToPx(this, 20)).toFloat()
            thermalPointModel.position = PointViewPosition(x1, y1)
            addView(sonGoKuBoxPointView, layoutParams)
        }

        //为测温点设置删除和拖动监听
        setThermalPointViewMoveOrChangeListener(sonGoKuBoxPointView)

        // Both branches above leave position non-null, so a custom point can report its starting
        // position through the drag callback as a first add.
        if (thermalPointModel.type == ThermalPointType.Custom) {
            val draggedPoint = PointViewPosition(thermalPointModel.position!!.x, thermalPointModel.position!!.y)
            sonGoKuBoxPointView.onPointDragged
                ?.invoke(thermalPointModel.id, draggedPoint, true)
        }
    }

    /**
     * 设置模式
     * @see ThermalMode2.TEMP_MODE
     * @see ThermalMode2.AGC_MODE
     */
    fun setMode(mode: ThermalMode2) {
        // Stores the mode for onDraw and onTouch, then updates child visibility.
        this.mode = mode
        if (mode == ThermalMode2.AGC_MODE) {
            showAgcMode()
        } else {
            showTempMode()
        }
    }

    /**
     * onDraw runs before children are dispatched, so the markers are painted beneath the child
     * views.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mode == ThermalMode2.TEMP_MODE) {
            drawTempPoints(canvas)
        }
        Logger.d(TAG, "onDraw() called with: canvas = [ $canvas ]")
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        Logger.d(TAG, "onTouch ${event.action}")
        // In AGC mode each ACTION_DOWN is consumed, creating a box centered at the touch only if
        // none exists yet; all other events fall through.
        if (mode == ThermalMode2.AGC_MODE && event.action == MotionEvent.ACTION_DOWN) {
            Logger.d(TAG, "onTouch START")
            if (agcBoxMap.isEmpty()) {
                addAgcBox(
                    ThermometryBox(
                        x = boxSize,
                        y = boxSize,
                        shape = ShapeType.Rectangle,
                        width = boxPadding
                    ),
                    event.x.toInt(),
                    event.y.toInt()
                )
            }
            return true
        }
        return false
    }

    /**
     * 清空所有的UI
     */
    fun clearAll() {
        // Removes every box view, label and thermal point, resets the pool and notifies onClear.
        // If any expected view is missing it logs and returns at that point, skipping later maps,
        // the pool reset and onClear.
        for (id in tempBoxMap.keys) {
            // The ids here are box view ids despite the variable name.
            val descriptionView = findViewById<View>(id)
            if (descriptionView == null) {
                Logger.e(TAG, "descriptionView is null")
                return
            }
            removeView(descriptionView)
        }

        pointPairs.clear()
        tempBoxMap.clear()
        for (id in boxDelBtnDescriptionMap.keys) {
            val descriptionView = findViewById<View>(id)
            if (descriptionView == null) {
                Logger.e(TAG, "descriptionView is null")
                return
            }
            removeView(descriptionView)
        }
        boxDelBtnDescriptionMap.clear()

        for (id in thermalPointMap.keys) {
            val descriptionView = findViewById<View>(id)
            if (descriptionView == null) {
                Logger.e(TAG, "descriptionView is null")
                return
            }
            removeView(descriptionView)
        }
        thermalPointMap.clear()

        nameQueue.clear()
        nameQueue.addAll(boxNames)

        sonGuKuInterface?.onClear()
        invalidate()
    }

    /**
     * true shows every box unselected and leaves labels unchanged; false hides boxes and their
     * labels.
     */
    fun setAllBoxVisibility(availabilityVisibility: Boolean) {
        for (id in tempBoxMap.keys) {
            val boxView = findViewById<SonGoKuBox>(id)
            if (availabilityVisibility) {
                boxView?.visibility = VISIBLE
                boxView?.setShowStatus(false)
            } else {
                boxView?.visibility = INVISIBLE
                for ((description, input) in boxDelBtnDescriptionMap) {
                    if (input.value == id) {
                        val removeDesBtn = findViewById<View>(description) ?: continue
                        removeDesBtn.visibility = INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * 隐藏其他View，仅显示自己
     */
    fun showOnlyBox(filteredBoxId: Int) {
        // Every registered box must have an attached view or the !! throws; boxes other than
        // filteredBoxId and their labels are hidden, and the kept box's label is left unchanged.
        for (id in tempBoxMap.keys) {
            val boxView = findViewById<View>(id)!!

            if (filteredBoxId == boxView.id) {
                boxView.visibility = VISIBLE
            } else {
                boxView.visibility = INVISIBLE
                for ((description, input) in boxDelBtnDescriptionMap) {
                    if (input.value == id) {
                        val removeDesBtn = findViewById<View>(description) ?: continue
                        removeDesBtn.visibility = INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * scaleX and scaleY are the container's pixel size; each box with a range is rebuilt from it,
     * with 10dp padding per side: left 0.1, right 0.4, scaleX 1000, 10dp = 30px gives width 360
     * and marginStart 70.
     */
    fun updateBoxPositions(scaleX: Int, scaleY: Int) {
        for ((boxId, info) in tempBoxMap) {
            var lp: RelativeLayout.LayoutParams? = null
            val boxView = findViewById<View>(boxId)
            val rect = info.range
            if (boxView != null && rect != null) {
                val dpToPx = DisplayUtils.dpToPx(boxView, 10)
                info.x = (scaleX * (rect.right - rect.left) + 2 * dpToPx).toInt()
                info.y = (scaleY * (rect.bottom - rect.top) + 2 * dpToPx).toInt()

                lp = RelativeLayout.LayoutParams(info.x, info.y)
                lp.topMargin = (rect.top * scaleY).toInt() - dpToPx
                lp.marginStart = (rect.left * scaleX).toInt() - dpToPx
                boxView.layoutParams = lp
            }

            // Boxes without a view or range keep their layout, and their labels are not moved.
            if (lp == null) {
                continue
            }

            val descriptionView = findViewById<View>(info.height) ?: continue
            // scaleY serves as the container height for label placement.
            adjustViewPosition(lp, descriptionView, scaleY)
        }
    }

    /**
     * Like clearAll but keeps thermal points and doesn't call onClear; a missing view also ends it
     * early.
     */
    fun clearBoxes() {
        for (id in tempBoxMap.keys) {
            val boxView = findViewById<View>(id)
            if (boxView == null) {
                Logger.e(TAG, "boxView is null")
                return
            }
            removeView(boxView)
        }

        for (id in boxDelBtnDescriptionMap.keys) {
            val descriptionView = findViewById<View>(id)
            if (descriptionView == null) {
                Logger.e(TAG, "descriptionView is null")
                return
            }
            removeView(descriptionView)
        }

        pointPairs.clear()
        tempBoxMap.clear()
        boxDelBtnDescriptionMap.clear()
        nameQueue.clear()
        nameQueue.addAll(boxNames)
        invalidate()
    }

    /**
     * Per-box drag listener that moves the box's label and reports to the container's
     * OverlayListener.
     */
    private class BoxChangeListenerImpl(
        private val descriptionView: View,
        private val outerAuth: SonGoKuBoxContainer,
        private val boxView: SonGoKuBox
    ) : SonGoKuBoxChangeListener {

        /**
         * Writes the label's laid-out position into layoutParams so the next layout pass keeps
         * where alignViewTo put it; in RTL marginStart is measured from the container's right
         * edge.
         */
        override fun onBoxReleased() {
            val noTextViewlayoutParams =
                RelativeLayout.LayoutParams(descriptionView.width, descriptionView.height)
            noTextViewlayoutParams.topMargin = descriptionView.top

            noTextViewlayoutParams.marginStart = if (outerAuth.layoutDirection != LAYOUT_DIRECTION_LTR) {
                outerAuth.width - descriptionView.right
            } else {
                descriptionView.left
            }

            descriptionView.layoutParams = noTextViewlayoutParams
            for (id in outerAuth.tempBoxMap.keys) {
                // Re-enables clicks disabled during the drag; a missing box view returns early and
                // skips onRemove.
                val imageView = outerAuth.findViewById<SonGoKuBox>(id) ?: return
                imageView.isClickable = true
            }
            // Called with the box id when the drag ends.
            outerAuth.sonGuKuInterface?.onRemove(boxView.getId())
        }

        /**
         * On each change: moves the label, shows only this box's label, disables clicks on other
         * boxes, refreshes every range, selects only this box, reports the rect with its name slot
         * and deselects all thermal points.
         */
        override fun onBoxChanged(rectangleBoxPosition: RectF) {
            Logger.d(
                TAG, "onViewChanging() called with: left = [ ${rectangleBoxPosition.left} " +
                        "], right = [ ${rectangleBoxPosition.right} ], top = [ ${rectangleBoxPosition.top} ], bottom = [ ${rectangleBoxPosition.bottom} ]"
            )
            outerAuth.alignViewTo(boxView, descriptionView)
            for (id in outerAuth.boxDelBtnDescriptionMap.keys) {
                // A missing label view ends the callback here, skipping the later steps.
                val view = outerAuth.findViewById<View>(id) ?: return
                view.visibility = if (descriptionView.id != view.id) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
            }
            for (id in outerAuth.tempBoxMap.keys) {
                val imageView = outerAuth.findViewById<SonGoKuBox>(id) ?: return
                if (id != boxView.getId()) {
                    imageView.isClickable = false
                }
                // Ranges are refreshed for every box, so getBoxInfos and later placement use
                // current bounds.
                outerAuth.tempBoxMap[id]?.range = outerAuth.getViewRect(imageView)
                imageView.setShowStatus(id == boxView.getId())
            }
            outerAuth.sonGuKuInterface?.onRectDrawn(
                boxView.getId(), outerAuth.boxNames.indexOf(
                    boxView.boxName
                ), rectangleBoxPosition
            )
            for (id in outerAuth.thermalPointMap.keys) {
                // Every registered point must have an attached view or the !! throws.
                val heatSpotModel = outerAuth.findViewById<ThermalPointView>(id)!!
                heatSpotModel.updateSelectedState(false)
            }
        }
    }

    fun setSonGuKuInterface(sonGuKuInterface: OverlayListener) {
        this.sonGuKuInterface = sonGuKuInterface
    }

    /**
     * The model's width is applied as equal padding on all four sides and as the box's padding
     * size; getViewRect relies on that equality.
     */
    private fun setBoxAttributes(
        sonGoKuBox: SonGoKuBox,
        thermometryBox: ThermometryBox,
        id: Int
    ) {
        sonGoKuBox.isFocusable = true
        sonGoKuBox.isClickable = true
        sonGoKuBox.adjustViewBounds = true
        sonGoKuBox.boxName = thermometryBox.boxName
        sonGoKuBox.setImageResource(R.drawable.et_heat_img_box)
        sonGoKuBox.setPadding(
            thermometryBox.width, thermometryBox.width, thermometryBox.width,
            thermometryBox.width
        )
        sonGoKuBox.setBoxPaddingSize(thermometryBox.width)
        sonGoKuBox.id = id
    }

    /**
     * Places a new label with the same three-way rule as alignViewTo, but from the model's values
     * because the box isn't laid out yet; without a range, RelativeLayout rules put it centered
     * above the box.
     */
    private fun createDescriptionLayoutParams(
        sonGoKuModel: ThermometryBox,
        description: TemperatureLabel,
        boxViewId: Int
    ): RelativeLayout.LayoutParams {
        val rect = sonGoKuModel.range
        val descriptionLayoutParam = RelativeLayout.LayoutParams(
            description.x,
            description.y
        )

        if (rect != null) {
            val top = rect.top * layoutParams.height
            // Box top in pixels, moved out by the padding, matching the margin addSonGoKuBox uses
            // when not creating.
            val top1 = top.toInt() - sonGoKuModel.width

            val left = rect.left * layoutParams.width
            val left1 = left.toInt() - sonGoKuModel.width

            val printMarginStart = (left1 + (left1 + sonGoKuModel.x)) / 2 - description.x / 2

            val bottomDistance = layoutParams.height - top1 - sonGoKuModel.y

            // Example with container height 800 and a 200px box at top1 20 and label height 40:
            // top fails (20 < 40), but bottom has 580, so the label goes below at 220.
            if (bottomDistance < description.y && top1 < description.y) {
                //两端都放不下
                val startMargin = left1 + description.x / 2
                val topMargin = top1 + description.y
                descriptionLayoutParam.apply {
                    this.topMargin = topMargin
                    marginStart = startMargin
                }
            } else if (top1 + 1 <= description.y && description.y < bottomDistance) {
                //在底部放得下
                descriptionLayoutParam.topMargin = top1 + sonGoKuModel.y
                descriptionLayoutParam.marginStart = printMarginStart
            } else {
                //放在顶部
                descriptionLayoutParam.topMargin = top1 - description.y
                descriptionLayoutParam.marginStart = printMarginStart
            }
        } else {
            descriptionLayoutParam.addRule(CENTER_HORIZONTAL)
            descriptionLayoutParam.addRule(ABOVE, boxViewId)
        }

        return descriptionLayoutParam
    }

    companion object {
        private const val TAG = "SonGoKuBoxContainer"
    }
}
