/*
 * Shows one thermal capture and lets the user measure it, re-tune how it is computed, and save the
 * analysed picture. onActivityCreated passes the arguments to the view model and asks it to reload
 * the file. The result arrives on olmtResultLiveData, which puts a single ImageView into
 * frameLayout. Point and box callbacks from boxContainer store the last positions in
 * pointPositions and shownBox and ask the view model for temperatures. The value dialogs edit the
 * shared olmtInput and call reprocess. reprocess swaps that ImageView's bitmap and measures the
 * stored positions again. captureAreaFor renders the view to a JPEG and hands it to the view model
 * to be saved.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.StringIds
import hik.business.yyrj.offlinethermal.ThemeResources
import hik.business.yyrj.offlinethermal.binding.FragmentOffLineBaseBinding
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.business.yyrj.offlinethermal.widget.OfflineAlarmDialog
import hik.business.yyrj.offlinethermal.widget.OverlayListener
import hik.business.yyrj.offlinethermal.widget.PopupMenuDialog
import hik.business.yyrj.offlinethermal.widget.ScaleListener
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.ShapeType
import hik.common.yyrj.businesscommon.thermometry.TemperatureLabel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointType
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import hik.common.yyrj.businesscommon.thermometry.formatTip
import hik.common.yyrj.uicommon.util.DisplayUtils

import com.dalsabex.thermallib.OlmtInput

import java.io.ByteArrayOutputStream
import java.util.LinkedList

/**
 * Analysis of one radiometric capture: the thermal picture with the points and boxes measured on
 * it, its measuring values (emissivity, distance, ambient temperature, colour alarm range), which
 * re-compute the picture, the comment kept with the picture, and saving the analysed picture.
 * Arguments: "filePath" (slashes written as backslashes, as the album routes it) and "fileName".
 */
class OffLineFragment : BaseBindingFragment<FragmentOffLineBaseBinding>() {

    /**
     * Assigned in onCreate only when the fragment has an activity. viewModels is lazy, so this
     * factory is first read when offLineViewModel is first used at binding.setViewModel, after
     * onCreate has run.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so the picture, its input and its results live as long as the
     * fragment. onDestroy clears it.
     */
    val offLineViewModel by viewModels<OfflineViewModel> { viewModelFactory }

    /**
     * Exposes the protected binding to captureAreaFor and to the actions built outside this class.
     */
    val offLineBinding: FragmentOffLineBaseBinding
        get() = binding

    /** The measured points and the last measured box, measured again when the picture is re-computed. */
    private val pointPositions = LinkedHashMap<Int, PointViewPosition>()
    /**
     * Only the most recently measured box is kept, as its id and a private copy of its rect. Each
     * call to showBoxTemperature overwrites it.
     */
    private var shownBox: Pair<Int, RectF>? = null

    override fun getLayoutId() = R.layout.fragment_off_line

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModelFactory = OfflineViewModelFactory.obtain(it.application)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setViewModel(offLineViewModel)
        // Both arguments are required: a missing one makes !! throw. Backslashes become slashes
        // before the path is stored, so "a\b.jpg" is kept as "a/b.jpg".
        val filePath = arguments?.getString("filePath")!!.replace("\\", "/")
        val fileName = arguments?.getString("fileName")!!
        // The view model gets the bare file name through setFilePath, while its filePath field
        // holds the converted path.
        offLineViewModel.setFilePath(fileName)
        offLineViewModel.filePath.set(filePath)
        binding.labelText.text = fileName

        binding.functionMenu.onCommentClick = CommentDialogAction(binding.functionMenu, this)
        // Each new point gets a fresh view id. That id later comes back as the page in
        // onItemSelected and keys pointPositions.
        binding.functionMenu.onPointClick = {
            fitContainer()
            binding.boxContainer.addThermalPoint(
                ThermalPointModel(View.generateViewId(), WRAP_CONTENT, WRAP_CONTENT, type = ThermalPointType.Custom)
            )
        }
        // A null name from getAvailableBoxName means no box is added. Otherwise the box is an 80
        // dp square, and its name is also its label text.
        binding.functionMenu.onBoxClick = {
            fitContainer()
            binding.boxContainer.getAvailableBoxName()?.let { name ->
                val size = DisplayUtils.dpToPx(binding.boxContainer, 80)
                binding.boxContainer.addSonGoKuBox(
                    ThermometryBox(size, size, ShapeType.Rectangle, null, DisplayUtils.dpToPx(binding.boxContainer, 10), 0, name),
                    TemperatureLabel(descriptionContent = name, visible = true),
                    true
                )
            }
        }
        // Emissivity and distance dialogs always get Celsius. Only the ambient temperature dialog
        // follows the picture's own unit.
        val celsius = ThermometryUnitType.ThermometryUnitTypeCelsius
        // Accepted range is 0 to 1. The dialog opens pre-filled with the current value read from
        // olmtInput.
        binding.functionMenu.onEmissivityClick = {
            showValueDialog({ it.emissivity }, Pair(0, 1), celsius, ::FunctionMenuDismissC) { input, value -> input.emissivity = value }
        }
        // Accepted range is 0 to 999.
        binding.functionMenu.onDistanceClick = {
            showValueDialog({ it.distance }, Pair(0, 999), celsius, ::FunctionMenuDismissC) { input, value -> input.distance = value }
        }
        // Has no range, so the tip is formatted with a null range.
        binding.functionMenu.onAmbientTemperatureClick = {
            showValueDialog({ it.ambientTemp }, null, unitType(), ::FunctionMenuDismissE) { input, value -> input.ambientTemp = value }
        }
        binding.functionMenu.onColorAlarmClick = { showColorAlarmDialog() }
        // The bottom dialog's two buttons run the two capture actions, one for each value of the
        // flag that captureAreaFor takes.
        binding.rightIcon.setOnClickListener {
            BottomDialog(requireContext(), ThemeResources.themeId)
                .setPositiveClickListener(CaptureAreaTrueAction(this))
                .setNegativeClickListener(CaptureAreaFalseAction(this))
                .show()
        }
        // Drawing a box and adding its labels both measure it again. Removing, recolouring and
        // clearing are ignored, so shownBox can still hold a box that is no longer shown.
        binding.boxContainer.setSonGuKuInterface(object : OverlayListener {
            override fun onRemove(color: Int) {}
            override fun onRectDrawn(page: Int, color: Int, rect: RectF) = showBoxTemperature(page, rect)
            override fun onColorChanged(page: Int, outColor: Int, inColor: Int) {}
            override fun onClear() {}
            override fun onLabelsAdded(page: Int, color: Int, labels: LinkedList<String>, rect: RectF) =
                showBoxTemperature(page, rect)
        })
        binding.boxContainer.sonGoKuBoxPointInterface = object : ScaleListener {
            override fun onPageChanged(page: Int) {}
            override fun onItemSelected(page: Int, pointViewPosition: PointViewPosition, checkState: Boolean) {
                // Stores a copy, keyed by the point's id, so later changes to the callback's
                // object do not move the stored point. Only the last position per point is kept.
                pointPositions[page] = PointViewPosition(pointViewPosition.x, pointViewPosition.y)
                showPointTemperature(page, pointViewPosition)
            }
        }

        // Acts only when getContentIfNotHandled returns content and that content has data.
        // Anything else leaves the current picture in place.
        offLineViewModel.olmtResultLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (it.data != null) {
                    // Records the container size at the moment the picture arrives, the same
                    // values that fitContainer records.
                    offLineViewModel.viewWidth = binding.boxContainer.width
                    offLineViewModel.viewHeight = binding.boxContainer.height
                    val image = ImageView(requireContext())
                    image.setImageBitmap(offLineViewModel.firstTimeInitThermalImage)
                    // Removing the old views first keeps exactly one child, the ImageView.
                    // reprocess finds it again through getChildAt(0).
                    binding.frameLayout.removeAllViews()
                    binding.frameLayout.addView(image)
                }
            }
        }
        // Called after the observer above is registered, so the loaded picture reaches it.
        offLineViewModel.reloadOfflineFile()
    }

    /**
     * Points and boxes are placed by the container's layout size and measured on its shown size:
     * both are the size it was laid out in.
     */
    private fun fitContainer() {
        // Writes the current pixel size into the layout params, turning a wrap or match size into
        // fixed numbers. Example: a container laid out at 1080 by 810 keeps 1080 by 810 after a
        // point or box is added.
        offLineViewModel.viewWidth = binding.boxContainer.width
        offLineViewModel.viewHeight = binding.boxContainer.height
        binding.boxContainer.layoutParams = binding.boxContainer.layoutParams.apply {
            width = binding.boxContainer.width
            height = binding.boxContainer.height
        }
    }

    private fun showPointTemperature(pointId: Int, position: PointViewPosition) {
        // The view model converts the point's raw temperature into the display unit. It is then
        // shown with one decimal, so 36.54 becomes "36.5".
        val temperature = offLineViewModel.toDisplayTemperature(offLineViewModel.getPointTemperature(position))
        binding.boxContainer.setThermalPointTemperature(pointId, "%.1f".format(temperature))
    }

    /** The picture's unit: its temperatures are kept and entered in it. */
    private fun unitType() = offLineViewModel.temperatureUnit.value ?: ThermometryUnitType.ThermometryUnitTypeCelsius

    /**
     * Asks for one measuring value of the picture, checked against [range] in [unit]; an accepted
     * value goes into the view model's input and re-computes the picture.
     */
    private fun showValueDialog(
        value: (OlmtInput) -> Float,
        range: Pair<Int, Int>?,
        unit: ThermometryUnitType,
        dismiss: (PopupMenuDialog) -> () -> Unit,
        apply: (OlmtInput, Float) -> Unit
    ) {
        // Without a computed input there is nothing to edit, so no dialog is shown.
        val input = offLineViewModel.olmtInput ?: return
        val dialog = PopupMenuDialog(requireContext(), ThemeResources.themeId, value(input).toString())
        dialog.numberRange = range
        dialog.unitType = unit
        dialog.tipText = formatTip(getString(StringIds.PleaseEnterTheValuesInTheRangeOf20To550), unit, range)
        // dismiss builds the cancel callback from the dialog itself, so each menu passes its own
        // dismiss action.
        dialog.onCancelListener = dismiss(dialog)
        // The value is written into the shared input before reprocess reads it, so the new picture
        // uses it.
        dialog.onValueListener = {
            apply(input, it)
            reprocess()
        }
        dialog.show()
    }

    /** Asks for the colour alarm's low and high temperature; an accepted range re-computes the picture. */
    private fun showColorAlarmDialog() {
        // Pre-fills the dialog with the current low and high alarm temperatures, in the picture's
        // unit.
        val input = offLineViewModel.olmtInput ?: return
        val dialog = OfflineAlarmDialog(
            requireContext(), ThemeResources.themeId, input.lowAlarmTemp.toString(), input.highAlarmTemp.toString()
        )
        dialog.unitType = unitType()
        dialog.dismissCallback = FunctionMenuDismissG(dialog)
        // Both bounds are written before the one reprocess, so the picture is computed once with
        // the new pair.
        dialog.confirmListener = { low, high ->
            input.lowAlarmTemp = low
            input.highAlarmTemp = high
            reprocess()
        }
        dialog.show()
    }

    /** Processes the picture again with the edited input and measures the shown points and box on the result. */
    private fun reprocess() {
        // Keeps the current blending setting, so only the edited measuring value changes the
        // result.
        val input = offLineViewModel.olmtInput ?: return
        offLineViewModel.olmtProcess(true, input.tvfSetBlending) { _, bitmap ->
            (binding.frameLayout.getChildAt(0) as? ImageView)?.setImageBitmap(bitmap)
            // Points the user has removed stay in pointPositions. A missing view is simply
            // skipped.
            for ((pointId, position) in pointPositions) {
                if (binding.boxContainer.findViewById<View>(pointId) != null) showPointTemperature(pointId, position)
            }
            // Measures the stored box rect again against the new temperatures.
            shownBox?.let { (boxId, rect) -> showBoxTemperature(boxId, rect) }
            // the picture is shown blended from its visible image
            if (!offLineViewModel.isThermalOnly) BlendingTipsAction()
        }
    }

    /**
     * Marks the box's hottest and coldest points and shows its maximum, minimum and average.
     */
    private fun showBoxTemperature(boxId: Int, rect: RectF) {
        // Stored before any lookup, so a box whose region is not found now is still measured again
        // after reprocess.
        shownBox = Pair(boxId, RectF(rect))
        // A null region leaves both the markers and the status text unchanged.
        val region = offLineViewModel.getRegionTemperature(boxId, 0, rect) ?: return
        binding.boxContainer.updateBoxChange(region)
        val info = offLineViewModel.getRectTemperature(rect) ?: return
        // The status line shows maximum, minimum and average, each converted to the display unit
        // with one decimal, e.g. "41.2 / 18.7 / 25.0".
        binding.statusText.text = "%.1f / %.1f / %.1f".format(
            offLineViewModel.toDisplayTemperature(info.maxTemperature),
            offLineViewModel.toDisplayTemperature(info.minTemperature),
            offLineViewModel.toDisplayTemperature(info.avgTemperature)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model's picture data once the fragment itself is destroyed, not merely
        // its view.
        offLineViewModel.clear()
    }
}

/**
 * Draws the analysed area (the whole view when [isFull], else only its part under the picture)
 * and saves it with the picture as its thumbnail.
 */
internal fun captureAreaFor(fragment: OffLineFragment, view: View, isFull: Boolean) {
    // The view must already be laid out: Bitmap.createBitmap rejects a zero width or height.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val picture = fragment.offLineBinding.frameLayout
    // frameLayout's left and top are measured within its parent. So the crop lands on the picture
    // when view is that parent.
    val area = if (isFull) bitmap else Bitmap.createBitmap(bitmap, picture.left, picture.top, picture.width, picture.height)
    val buffer = ByteArrayOutputStream()
    // JPEG at quality 100. The bytes are handed over as a single array once compression ends.
    area.compress(Bitmap.CompressFormat.JPEG, 100, buffer)
    // the comment and the measuring settings go into the picture's info before it is written
    val points = fragment.offLineViewModel.picInfo?.tempCtrlCfg?.specialPointTemp
    // When the picture has no special point settings, all three enable flags become 0. The two
    // empty arrays are passed as the edited collections.
    fragment.offLineViewModel.applyEditedConfig(
        points?.maxPointParam?.bEnable ?: 0, points?.minPointParam?.bEnable ?: 0, points?.centerPointParam?.bEnable ?: 0,
        SparseArray(), SparseArray()
    )
    // Hands over the rendered JPEG with the flag false. The saving itself happens in the view
    // model.
    fragment.offLineViewModel.saveOfflineImage(false, buffer.toByteArray())
}
