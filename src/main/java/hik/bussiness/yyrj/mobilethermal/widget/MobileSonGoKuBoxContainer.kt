/*
 * Hosts the measurement boxes, their temperature labels and the thermal points in one
 * RelativeLayout, and keeps their models in maps keyed by generated view IDs. Positions are stored
 * on a 0 to 1000 scale of the container's width and height and turned into pixel margins when
 * views are added. Each box's label is linked back to it through the label model's value field,
 * and the box model's height field holds the label's view ID. Box drags go through a change
 * listener that moves the label, hides other labels and reports the pixel rectangle to the
 * DrawCallback. onDraw paints max and min dots from pointPairs over the children.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.common.base.util.log.Logger
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.ThermalColors
import hik.business.yyrj.offlinethermal.box.SonGoKuBoxChangeListener
import hik.business.yyrj.offlinethermal.box.SonGoKuBox
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.businesscommon.thermometry.NormalizedRect
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.TemperatureLabel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointType
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import hik.common.yyrj.businesscommon.thermometry.ThermometryLine
import hik.common.yyrj.businesscommon.thermometry.UnhandledTypeException
import java.util.LinkedList

/**
 * 描述：测温框、框标签和测温点的容器
 */
class MobileSonGoKuBoxContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "SonGoKuBoxContainer"
    }


    /**
     * Receives point selection, drag and delete events; the container only calls it and never sets
     * it.
     */
    var sonGoKuBoxPointInterface: SelectionListener? = null
    /**
     * Set through setSonGuKuInterface; gets label, region, colour and clear events for boxes.
     */
    private var callback: DrawCallback? = null
    /**
     * The point last reported through onBtnSelected, so the previous one can be deselected when
     * another is picked.
     */
    private var selectedPointView: ThermalPointView? = null
    private val paint = Paint()
    /**
     * Fill for the inner dot at each line's max point; endColor fills the dot at the min point.
     */
    private val startColor = 0xFFFB2A2A.toInt()
    private val endColor = 0xFF30D4C5.toInt()
    //region 数据保存
    val boxMap = LinkedHashMap<Int /*id*/, ThermometryBox>()
    /**
     * One line per box, keyed by box ID; addBox adds it with both ends at (0,0), which
     * drawPointIndicators skips.
     */
    private val pointPairs = SparseArray<ThermometryLine>()
    /**
     * Keyed by label view ID; each value's value field holds the ID of the box it belongs to.
     */
    private val boxDescriptions = LinkedHashMap<Int, TemperatureLabel>()
    /**
     * Keyed by the model ID, which is also used as the point view's ID.
     */
    private val thermalPoints = LinkedHashMap<Int, ThermalPointModel>()
    private val deleteDescriptions = LinkedHashMap<Int, UnhandledTypeException>()
    //endregion
    //region 名称分配

    private val boxNames = listOf(
        "S1", "S2", "S3"
    )

    /**
     * Free names in boxNames order; getAvailableBoxName takes from the front and giveBackBoxName
     * returns names in sorted order.
     */
    private val nameQueue = LinkedList<String>(boxNames)
    //endregion

    init {
        // RelativeLayout is a ViewGroup, which skips its own onDraw by default; without this the
        // max and min dots would never be drawn.
        setWillNotDraw(false)
    }

    /**
     * Must be called before addBox for the label and region events of that box to be delivered.
     */
    fun setSonGuKuInterface(sonGuKuInterface: DrawCallback) {
        this.callback = sonGuKuInterface
    }

    /**
     * Gives the rectangle inside the view's padding on the 0 to 1000 scale, insetting every side
     * by paddingStart. Example: container width 1080, left 540, paddingStart 20 gives (540 + 20) *
     * 1000 / 1080 ≈ 518.5.
     */
    private fun View.toNormalizedRect(): NormalizedRect {
        return NormalizedRect(
            (this.left + this.paddingStart) * 1000f / this@MobileSonGoKuBoxContainer.width,
            (this.top + this.paddingStart) * 1000f / this@MobileSonGoKuBoxContainer.height,
            (this.right - this.paddingStart) * 1000f / this@MobileSonGoKuBoxContainer.width,
            (this.bottom - this.paddingStart) * 1000f / this@MobileSonGoKuBoxContainer.height
        )
    }

    private fun giveBackBoxName(name: String) {
        nameQueue.add(name)
        // Keeps the queue in boxNames order, so the lowest free name comes out next. Example:
        // queue [S3], giving back S1 yields [S1, S3].
        nameQueue.sortWith(Comparator<String?> { s2: String?, s3: String? -> compareBoxNames(s2!!, s3!!) })
        Logger.debug(TAG, "giveBackBoxName() called with: name = [ $nameQueue ]")
    }

    private fun compareBoxNames(s1: String, s2: String): Int {
        // A name not in boxNames gets index -1 and sorts ahead of all known names.
        return boxNames.indexOf(s1) - boxNames.indexOf(s2)
    }

    /**
     * Removes box and label views and drops the box data, but leaves points and the name queue as
     * they are. A missing view makes the method return at once, before the maps are cleared.
     */
    fun clearBoxes() {
        for (boxID in boxMap.keys) {
            val boxView = findViewById<View>(boxID)
            if (boxView == null) {
                Logger.warn(TAG, "boxView is null")
                return
            }
            removeView(boxView)
        }
        for (labelId in boxDescriptions.keys) {
            val descriptionView = findViewById<View>(labelId)
            if (descriptionView == null) {
                Logger.warn(TAG, "descriptionView is null")
                return
            }
            removeView(descriptionView)
        }
        pointPairs.clear()
        boxMap.clear()
        boxDescriptions.clear()
        invalidate()
    }

    /**
     * Removes only the point views and the point map; a missing view makes it return before the
     * map is cleared.
     */
    fun clearThermalPoints() {
        for (pointId in thermalPoints.keys) {
            val pointView = findViewById<View>(pointId)
            if (pointView == null) {
                Logger.warn(TAG, "pointView is null")
                return
            }
            removeView(pointView)
        }
        thermalPoints.clear()
        invalidate()
    }

    /**
     * Drops all views and data and refills the name queue with every name, then tells the callback
     * through onClear.
     */
    fun reset() {
        this.pointPairs.clear()
        this.boxMap.clear()
        this.boxDescriptions.clear()
        this.thermalPoints.clear()
        nameQueue.clear()
        nameQueue.addAll(boxNames)
        callback?.onClear()
        removeAllViews()
        invalidate()
    }

    /**
     * Builds the label's layout params from the box's stored range: above the box, below it, or
     * inside it when neither side has room.
     */
    private fun createLabelParams(
        customSonGoKuModel: ThermometryBox,
        sonGoKuDescription: TemperatureLabel,
        currentBoxID: Int
    ): LayoutParams {
        // A null range means a new box, which addBox centres in the parent; the label is then
        // simply centred above it by rule.
        val range = customSonGoKuModel.range
        //根据标签的wh创建布局,下面会更新它的top和left
        val labelParams = LayoutParams(sonGoKuDescription.x, sonGoKuDescription.y)
        if (range == null) {
            labelParams.addRule(CENTER_HORIZONTAL)
            labelParams.addRule(ABOVE, currentBoxID)
            return labelParams
        }
        //从框顶算起,距离顶多少像素
        val boxTopFromTop = (range.top * this.height / 1000f).toInt() - customSonGoKuModel.width
        //从框左边算起,距离左边多少像素
        val boxLeftFromLeft = (range.left * this.width / 1000f).toInt() - customSonGoKuModel.width
        //居中
        val labelLeftFromLeft =
            (boxLeftFromLeft + boxLeftFromLeft + customSonGoKuModel.x) / 2 - sonGoKuDescription.x / 2
        // Pixels left under the box's top edge after its full height. Example: height 2000,
        // range.top 100 and padding 20 give boxTopFromTop 180; with box height 300, this is 2000 -
        // 180 - 300 = 1520.
        val heightExceptBox = this.height - boxTopFromTop - customSonGoKuModel.y

        // No room above and below, so the label is put one label height under the box's top edge,
        // offset right of the box's left edge by half its width.
        if (heightExceptBox < sonGoKuDescription.y && boxTopFromTop < sonGoKuDescription.y) {
            val alignRightLabelX = boxLeftFromLeft + sonGoKuDescription.x / 2
            //既然没有地方放,那么就覆盖在控件上面
            labelParams.topMargin = boxTopFromTop + sonGoKuDescription.y
            labelParams.leftMargin = alignRightLabelX
        } else {
            // Room only below: topMargin is the box's top plus its full height. In the example,
            // 180 is not at most a label height of 60, so the label goes above at 180 - 60 = 120.
            if ((boxTopFromTop + 1 <= sonGoKuDescription.y) && (sonGoKuDescription.y < heightExceptBox)) {
                labelParams.topMargin = boxTopFromTop + customSonGoKuModel.y
                //居中哦
                labelParams.leftMargin = labelLeftFromLeft

            } else {
                //放在上面,但是不遮挡,标签快照方式是放在框的顶部
                labelParams.topMargin = boxTopFromTop - sonGoKuDescription.y
                //否则就只在框的顶部展示就可以
                labelParams.leftMargin = labelLeftFromLeft

            }
        }
        // labelLeftFromLeft centres the label on the box: the box's left plus half its width,
        // minus half the label width.
        return labelParams
    }

    /**
     * Refreshes each model's range from the current view bounds, so drags since the box was added
     * are reflected; boxes whose view is gone keep their old range.
     */
    fun getBoxInfos(): LinkedHashMap<Int, ThermometryBox> {
        for (boxId in boxMap.keys) {
            val boxView = findViewById<View?>(boxId) ?: continue
            boxMap[boxId]?.range = boxView.toNormalizedRect()
        }
        return boxMap
    }

    /**
     * Returns the live point map; the views looked up here are not used.
     */
    fun getPointInfos(): LinkedHashMap<Int, ThermalPointModel> {
        thermalPoints.keys.forEach { pointId ->
            findViewById<View>(pointId)
        }

        return thermalPoints
    }

    // region 工具方法

    /**
     * @param showBeforeAdd true 时框的位置额外向左上偏移 10 像素
     */
    fun addBox(
        customSonGoKuModel: ThermometryBox,
        sonGoKuDescription: TemperatureLabel,
        unhandledType: UnhandledTypeException? = null,
        showBeforeAdd: Boolean = false
    ): Int {
        // The same ID keys boxMap and pointPairs, is the SonGoKuBox's view ID, and is returned to
        // the caller.
        val currentBoxID = View.generateViewId()
        //保存数据
        boxMap[currentBoxID] = customSonGoKuModel
        // Padding equal to the model's width puts the drawn frame inside the view; x and y are the
        // view's full size.
        val sonGokuBox = SonGoKuBox(context)
        sonGokuBox.apply {
            setFocusable(true)
            setClickable(true)
            setAdjustViewBounds(true)
            boxName = customSonGoKuModel.boxName
            setImageResource(R.drawable.icon_tim_selection_point_single_normal)
            setPadding(
                customSonGoKuModel.width,
                customSonGoKuModel.width,
                customSonGoKuModel.width,
                customSonGoKuModel.width
            )//框的实际区域是padding里面的
            setBoxPaddingSize(customSonGoKuModel.width)
        }
        val customShapeParam = LayoutParams(
            customSonGoKuModel.x,
            customSonGoKuModel.y
        )
        sonGokuBox.id = currentBoxID

        //刷新过来的
        val rectangleBoxPosition = customSonGoKuModel.range

        // With no stored range the box is shown selected and centred; otherwise the range's
        // top-left corner is turned into margins on the 0 to 1000 scale.
        if (rectangleBoxPosition == null) {
            sonGokuBox.setShowStatus(true)
            customShapeParam.addRule(CENTER_IN_PARENT)
        } else {
            //图片边距10像素
            val helperDistance = if (showBeforeAdd) 10 else 0
            // Example: height 2000, top 250, padding 20, showBeforeAdd false gives 2000 * 250 /
            // 1000 - 20 = 480.
            customShapeParam.topMargin =
                ((rectangleBoxPosition.top * this.height) / 1000f).toInt() - customSonGoKuModel.width - helperDistance
            customShapeParam.marginStart =
                ((rectangleBoxPosition.left * this.width) / 1000f).toInt() - customSonGoKuModel.width - helperDistance
            Logger.debug(
                TAG,
                "height: $height" +
                        ";topMargin: ${customShapeParam.topMargin}" +
                        ";leftMargin: ${customShapeParam.marginStart}"
            )
        }
        // The box is added before the label so the label's ABOVE rule can refer to the box ID.
        addView(sonGokuBox, customShapeParam)
        //创建标签
        val textView = AppCompatTextView(context)
        //保存数据的id 集合
        textView.id = View.generateViewId()
        textView.apply {
            isSingleLine = true
            text = sonGoKuDescription.descriptionContent
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_temperature_label)
            visibility = if (sonGoKuDescription.enabled) View.VISIBLE else View.INVISIBLE
            setTextColor(resources.getColor(ThermalColors.labelText))
        }
        //框的标签可以显示像框的位置，也可以显示像标签的位置
        val labelParams = createLabelParams(customSonGoKuModel, sonGoKuDescription, currentBoxID)
        //保存value
        sonGoKuDescription.value = currentBoxID
        // The label is linked both ways: its model's value holds the box ID, and the box model's
        // height holds the label ID, which removeBox reads.
        boxDescriptions[textView.id] = sonGoKuDescription
        customSonGoKuModel.height = textView.id
        textView.apply {
            setWidth(sonGoKuDescription.x)
            setHeight(sonGoKuDescription.y)
            maxLines = 1
            textSize = 10F
        }
        //标签位置
        addView(textView, labelParams)
        // Tapping the label reports the box and label IDs and the name's index, but only while the
        // label model's visible flag is set.
        textView.setOnClickListener {
            //设置监听
            if (sonGoKuDescription.visible) {
                callback?.onColorChanged(
                    currentBoxID,
                    textView.id,
                    boxNames.indexOf(customSonGoKuModel.boxName)
                )
            }
        }
        // Zeroed ends mean no dots are drawn for this box until its line is given real positions.
        pointPairs.put(
            currentBoxID,
            ThermometryLine(
                currentBoxID,
                PointViewPosition(0F, 0F),
                PointViewPosition(0F, 0F)
            )
        )
        // For a new box, the centred inner rectangle is computed in pixels, inset by the padding
        // plus 10.
        if (rectangleBoxPosition == null) {
            // Example: width 1080, box width x 400, padding 20 gives left 540 - 200 + 20 + 10 =
            // 370 and right 370 + 400 - 60 = 710, still centred on 540.
            val paddingInEdge = 10
            //为空代表是新增，刷新数据
            val newBoxLeft =
                this.width / 2f - customSonGoKuModel.x / 2f + customSonGoKuModel.width + 1 * paddingInEdge
            val newBoxRight =
                newBoxLeft + customSonGoKuModel.x - (customSonGoKuModel.width + paddingInEdge) * 2
            val newBoxTop =
                this.height / 2f - customSonGoKuModel.y / 2f + customSonGoKuModel.width + 1 * paddingInEdge
            val newBoxBottom =
                newBoxTop + customSonGoKuModel.y - (customSonGoKuModel.width + paddingInEdge) * 2
            val newRectangleBox =
                RectF(
                    newBoxLeft,
                    newBoxTop,
                    newBoxRight,
                    newBoxBottom
                )
            // The live nameQueue is passed, so the callback sees the names that are still free.
            callback?.onDrawLabels(
                currentBoxID,
                boxNames.indexOf(customSonGoKuModel.boxName),
                nameQueue,
                newRectangleBox
            )

        } else {
            //刷新数据
            val rectangleBox = RectF(
                (rectangleBoxPosition.left * this.width) / 1000f,
                (rectangleBoxPosition.top * this.height) / 1000f,
                (rectangleBoxPosition.right * this.width) / 1000f,
                (rectangleBoxPosition.bottom * this.height) / 1000f
            )
            // The stored range is used as given, without the padding inset, scaled to pixels.
            callback?.onDrawLabels(
                currentBoxID,
                boxNames.indexOf(customSonGoKuModel.boxName),
                nameQueue,
                rectangleBox
            )
        }

        // Bound last, after both views are added and the box ID is set, since the listener reads
        // box.id.
        bindBoxChangeListener(sonGokuBox, textView)

        return currentBoxID
    }

    private fun bindBoxChangeListener(
        box: SonGoKuBox,
        view: View
    ) {
        // Holds the box and its label view so every drag event can move and show that box's own
        // label.
        class Holder(private val view: View, private val box: SonGoKuBox) :
            SonGoKuBoxChangeListener {
            /**
             * placeLabel moves the label with layout(), which the next layout pass would undo;
             * copying its current position into new margins keeps it there, and both views are
             * brought to the top.
             */
            override fun onBoxReleased() {
                val param = LayoutParams(
                    view.width,
                    view.height
                )
                param.topMargin = view.top
                param.leftMargin = view.left
                view.layoutParams = param
                box.bringToFront()
                view.bringToFront()
            }

            /**
             * Runs during a drag: moves the label, shows only this box's label and frame, reports
             * the rectangle, then deselects every point.
             */
            override fun onBoxChanged(RectangleBox: RectF) {
                Logger.debug(
                    TAG, "onViewChanging() called with: " +
                            "left = [ ${RectangleBox.left} ], " +
                            "right = [ ${RectangleBox.right} ], " +
                            "top = [ ${RectangleBox.top} ], " +
                            "bottom = [ ${RectangleBox.bottom} ]"
                )
                placeLabel(box, view)
                //隐藏所有描述
                for (label in boxDescriptions.keys) {
                    // Any missing label view stops the handler here, so nothing below runs for
                    // this event.
                    findViewById<View>(label) ?: return
                    findViewById<View>(label)!!.visibility =
                        if (view.id == findViewById<View>(label)!!.id) View.VISIBLE else View.INVISIBLE
                }
                //显示其他的box
                for (boxId in boxMap.keys) {
                    val customSonGoKuView = findViewById<SonGoKuBox>(boxId) ?: return
                    customSonGoKuView.setShowStatus(boxId == box.id)
                }
                // RectangleBox is passed on unchanged; the index comes from the box's name in
                // boxNames, or -1 if it is not in the list.
                callback?.onRegionChanged(
                    box.id,
                    boxNames.indexOf(box.boxName),
                    RectangleBox
                )
                //取消点的选中状态
                for (id in thermalPoints.keys) {
                    // Assumes every point in the map still has a view.
                    val pointView = findViewById<ThermalPointView>(id)!!
                    pointView.setSelectedState(false)
                }
            }
        }

        box.setOnSonGoKuBoxChangeListener(Holder(view, box))
    }

    /**
     * Showing makes boxes and points visible but unselected and does not show labels again; hiding
     * also hides each box's labels, found by matching value to the box ID.
     */
    fun setAllBoxVisibility(show: Boolean) {

        boxMap.keys.forEach { key ->
            val sonGoKuBoxView = findViewById<SonGoKuBox>(key)
            if (show) {
                sonGoKuBoxView?.visibility = View.VISIBLE
                sonGoKuBoxView?.setShowStatus(false)
            } else {
                sonGoKuBoxView?.visibility = View.INVISIBLE
                boxDescriptions.entries.forEach { (labelId, value) ->
                    if (value.value == key) {
                        findViewById<View>(labelId)?.visibility = View.INVISIBLE
                    }
                }
            }
        }

        thermalPoints.keys.forEach { key ->
            val thermalPointView = findViewById<ThermalPointView>(key)
            if (show) {
                thermalPointView?.visibility = View.VISIBLE
                thermalPointView?.setSelectedState(false)
            } else {
                thermalPointView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Hides every other box and its labels; the chosen box is made visible but its label is left
     * unchanged. Every box in the map must still have a view.
     */
    fun showOnlyBox(currentBoxID: Int) {
        for (boxId in boxMap.keys) {
            val sonGoKuBoxView = findViewById<View>(boxId)!!
            if (currentBoxID == sonGoKuBoxView.id) {
                sonGoKuBoxView.visibility = View.VISIBLE
            } else {
                sonGoKuBoxView.visibility = View.INVISIBLE
                boxDescriptions.entries.forEach { (key, value) ->
                    if (value.value == boxId) {
                        findViewById<View>(key)?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sets the show status and label visibility of every box except key, and the selected state of
     * every point except key, to show. The same key is checked against both box and point IDs.
     */
    fun setVisibilityExcept(show: Boolean, key: Int?) {
        boxMap.keys.forEach { currKey ->
            //跳过指定的框
            if (currKey == key)
                return@forEach
            findViewById<SonGoKuBox>(currKey)?.setShowStatus(show)
            boxDescriptions.entries.forEach { (key, value) ->
                if (value.value == currKey) {
                    findViewById<View>(key)?.visibility =
                        if (show)
                            View.VISIBLE
                        else
                            View.INVISIBLE
                }
            }
        }

        thermalPoints.keys.forEach { currKey ->
            //设置其他点的选中状态
            if (currKey == key) {
            } else {
                findViewById<ThermalPointView>(currKey)!!.setSelectedState(show)
            }
        }
    }

    /**
     * Returns null once all names are taken; a name comes back only through removeBox or reset.
     */
    fun getAvailableBoxName(): String? {
        return nameQueue.pollFirst()
    }

    /**
     * Saves the model under its ID, builds the point view, places it from the stored position or
     * in the centre, then binds its listeners.
     */
    fun addThermalPoint(thermalPointModel: ThermalPointModel) {
        thermalPoints[thermalPointModel.id] = thermalPointModel
        val thermalPoint = ThermalPointView(context)
        thermalPoint.apply {
            id = thermalPointModel.id
            //默认非删除状态
            setCustomPointStatus(thermalPointModel.type == ThermalPointType.Custom)
            triggerOffset = thermalPointModel.triggerOffset
            temperature = thermalPointModel.temperature.orEmpty()
            // Selecting a point deselects the previous one and hides every box label.
            onBtnSelected = { thermalPointView ->
                selectedPointView?.let {
                    it.setSelectedState(false)

                }
                selectedPointView = thermalPointView
                for (labelId in boxDescriptions.entries) {
                    findViewById<View>(labelId.key)?.visibility = View.INVISIBLE
                }
            }
            setSelectedState(thermalPointModel.selected)
        }

        val pointLP = LayoutParams(
            thermalPointModel.width,
            thermalPointModel.height
        )
        // The x position is turned into a margin by computeAnchorX; the y margin is kept between 0
        // and height minus 40 dp.
        if (thermalPointModel.position != null) {
            pointLP.marginStart = thermalPoint.computeAnchorX(
                (thermalPointModel.position!!.x * this.width) / 1000f, this@MobileSonGoKuBoxContainer.width
            )
            // 偏移平移
            val exactMarginTop = thermalPoint.centerOffset(
                (thermalPointModel.position!!.y * this.height) / 1000f
            )
            Logger.debug(TAG, "pointLP.topMargin $exactMarginTop")
            // Above the top edge, the view sits at 0 and the negative overshoot goes to
            // setPointAndLinePosition.
            if (exactMarginTop < 0) {
                pointLP.topMargin = 0
                //计算差值，pointView 设置偏移
                thermalPoint.setPointAndLinePosition(exactMarginTop)
            } else if (exactMarginTop > (this@MobileSonGoKuBoxContainer.height - DisplayUtils.dpToPx(
                    this,
                    40
                ))
            ) {
                // Below the lowest allowed margin the view is clamped there and the overshoot goes
                // on. Example: height 2000, 40 dp = 120 px, wanted margin 1950 gives margin 1880
                // and offset 70.
                pointLP.topMargin =
                    this@MobileSonGoKuBoxContainer.height - DisplayUtils.dpToPx(this, 40)
                //计算差值，pointView 设置偏移
                val offsetPx = (exactMarginTop - pointLP.topMargin)
                Logger.debug(TAG, "pointLP.topMargin offset $offsetPx")
                thermalPoint.setPointAndLinePosition(offsetPx)
            } else {
                pointLP.topMargin = exactMarginTop
            }
            Logger.debug(
                TAG,
                "exactMarginTop ${(this@MobileSonGoKuBoxContainer.height - DisplayUtils.dpToPx(
                    this,
                    40
                ))}"
            )
            addView(thermalPoint, pointLP)

        } else {
            //未指定位置时居中摆放
            val exactMarginStart =
                this@MobileSonGoKuBoxContainer.width / 2 - DisplayUtils.dpToPx(this, 10) / 2
            // Centres a 10 dp by 40 dp area and records the point as the middle of the 0 to 1000
            // scale.
            val exactMarginTop =
                this@MobileSonGoKuBoxContainer.height / 2 - DisplayUtils.dpToPx(
                    this,
                    40
                ) / 2
            pointLP.leftMargin = exactMarginStart
            pointLP.topMargin = exactMarginTop
            thermalPointModel.position = PointViewPosition(500f, 500f)
            addView(thermalPoint, pointLP)
        }
        // Must come before the invoke below, which would otherwise find onPointDragged unset and
        // do nothing.
        setThermalPointViewMoveOrChangeListener(thermalPoint)
        // A custom point reports its start position as selected. The invoke runs onPointDragged
        // with the stored position, so that position is scaled again.
        if (thermalPointModel.type == ThermalPointType.Custom) {
            val copy = PointViewPosition(thermalPointModel.position!!.x, thermalPointModel.position!!.y)
            thermalPoint.onPointDragged?.invoke(thermalPointModel.id, copy, true)
        }

    }

    private fun setThermalPointViewMoveOrChangeListener(pointView: ThermalPointView) {
        // Delete removes the view and the model, then reports the ID through onModeChanged.
        pointView.onDeleteBtnClicked = {
            removeView(pointView)
            thermalPoints.remove(pointView.id)
            sonGoKuBoxPointInterface?.onModeChanged(pointView.id)
        }
        // Only the entry whose ID matches draggedId is handled; the model keeps newPoint as given
        // while the listener gets it scaled by 1000 / width and 1000 / height.
        pointView.onPointDragged = { draggedId: Int, newPoint: PointViewPosition, selected: Boolean ->
            thermalPoints.keys.forEach { pointId ->
                if (pointId != draggedId) return@forEach
                Logger.debug(TAG, "draggedView ID: $draggedId otherId:$pointId")
                val newPointViewPosition = PointViewPosition(
                    (newPoint.x * 1000f / this.width),
                    (newPoint.y * 1000f / this.height)
                )
                thermalPoints[pointId]?.position = newPoint
                sonGoKuBoxPointInterface?.onPointSelected(
                    draggedId, newPointViewPosition, selected
                )
            }
        }
    }

    /**
     * Positions the label directly with layout(), without new layout params, so the choice follows
     * the box during a drag.
     */
    private fun placeLabel(box: SonGoKuBox, view: View) {
        view.visibility = View.VISIBLE
        val labelLeftFromLeft = (box.left + box.right) / 2 - view.width / 2
        //如果盒子底部 距离底部距离不够,直接根据边距上下对应
        val boxTopFromTop = box.top
        //底部的距离
        val boxBottomFromTop = this.height - box.bottom
        // No room above or below, so the label is drawn one label height under the box's top edge.
        if (boxBottomFromTop < view.height && boxTopFromTop < view.height) {
            val alignRightLabelX = box.left + view.width / 2
            //既然没有地方放,那么就覆盖在控件上面
            view.layout(
                alignRightLabelX,
                box.top + view.height,
                alignRightLabelX + view.width,
                box.top + view.height + view.height
            )
        } else if (boxTopFromTop < view.height && boxBottomFromTop > view.height) {

            //就直接在底部对齐就可以
            view.layout(
                labelLeftFromLeft,
                box.bottom,
                labelLeftFromLeft + view.width,
                box.bottom + view.height
            )
        } else {
            //否则正常摆放就可以
            view.layout(
                labelLeftFromLeft,
                box.top - view.height,
                labelLeftFromLeft + view.width,
                box.top - view.height + view.height
            )
        }

        // Redraws the label at its new place; onBoxReleased later copies this position into its
        // params.
        view.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPointIndicators(canvas)
        Logger.debug(TAG, "onDraw() called with: canvas = [ $canvas ]")
    }

    /**
     * For each line, draws a white 5 dp circle with a 3 dp coloured dot at max and min; lines with
     * all four coordinates at 0 are skipped.
     */
    private fun drawPointIndicators(canvas: Canvas) {
        val pairs = this.pointPairs
        for (i in 0 until pairs.size()) {
            val line = pairs.valueAt(i)
            if ((line.maxPointPosition.x == 0f && line.maxPointPosition.y == 0f && line.minPointPosition.x == 0f && line.minPointPosition.y == 0f)) {
                continue
            }
            paint.color = Color.WHITE
            canvas.drawCircle(
                line.maxPointPosition.x,
                line.maxPointPosition.y,
                DisplayUtils.dpToPx(this, 5).toFloat(),
                paint
            )
            canvas.drawCircle(
                line.minPointPosition.x,
                line.minPointPosition.y,
                DisplayUtils.dpToPx(this, 5).toFloat(),
                paint
            )
            paint.color = startColor
            canvas.drawCircle(
                line.maxPointPosition.x,
                line.maxPointPosition.y,
                DisplayUtils.dpToPx(this, 3).toFloat(),
                paint
            )
            paint.color = endColor
            canvas.drawCircle(
                line.minPointPosition.x,
                line.minPointPosition.y,
                DisplayUtils.dpToPx(this, 3).toFloat(),
                paint
            )
        }
    }


    /**
     * Removes the box view, its line and label, and puts the name back in the queue; an unknown ID
     * only triggers a redraw.
     */
    fun removeBox(boxId: Int) {
        val sonGoKu = boxMap[boxId];
        if (sonGoKu != null) {
            val boxView = findViewById<View>(boxId)
            if (boxView == null) {
                Logger.warn(TAG, "boxView is null")
                // Without a view the data stays and the name is not returned.
                return
            }
            removeView(boxView)
            boxMap.remove(boxId)
            pointPairs.remove(boxId)
            giveBackBoxName(sonGoKu.boxName)
            // height holds the label's view ID, set by addBox.
            if (boxDescriptions[sonGoKu.height] != null) {
                removeView(findViewById<View>(sonGoKu.height))
                boxDescriptions.remove(sonGoKu.height)
            }
        }
        invalidate()
    }

    //endregion
}
