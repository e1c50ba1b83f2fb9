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
import hik.business.yyrj.offlinethermal.ThemeResources
import hik.business.yyrj.offlinethermal.binding.FragmentOffLineBaseBinding
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.business.yyrj.offlinethermal.widget.OverlayListener
import hik.business.yyrj.offlinethermal.widget.ScaleListener
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.ShapeType
import hik.common.yyrj.businesscommon.thermometry.TemperatureLabel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointType
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import hik.common.yyrj.uicommon.util.DisplayUtils

import java.io.ByteArrayOutputStream
import java.util.LinkedList

/**
 * Analysis of one radiometric capture: the thermal picture with the points and boxes measured on
 * it, the comment kept with the picture, and saving the analysed picture.
 * Arguments: "filePath" (slashes written as backslashes, as the album routes it) and "fileName".
 */
class OffLineFragment : BaseBindingFragment<FragmentOffLineBaseBinding>() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    val offLineViewModel by viewModels<OfflineViewModel> { viewModelFactory }

    val offLineBinding: FragmentOffLineBaseBinding
        get() = binding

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
        val filePath = arguments?.getString("filePath")!!.replace("\\", "/")
        val fileName = arguments?.getString("fileName")!!
        offLineViewModel.setFilePath(fileName)
        offLineViewModel.filePath.set(filePath)
        binding.labelText.text = fileName

        binding.functionMenu.onCommentClick = CommentDialogAction(binding.functionMenu, this)
        binding.functionMenu.onPointClick = {
            fitContainer()
            binding.boxContainer.addThermalPoint(
                ThermalPointModel(View.generateViewId(), WRAP_CONTENT, WRAP_CONTENT, type = ThermalPointType.Custom)
            )
        }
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
        binding.rightIcon.setOnClickListener {
            BottomDialog(requireContext(), ThemeResources.themeId)
                .setPositiveClickListener(CaptureAreaTrueAction(this))
                .setNegativeClickListener(CaptureAreaFalseAction(this))
                .show()
        }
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
                val temperature = offLineViewModel.toDisplayTemperature(offLineViewModel.getPointTemperature(pointViewPosition))
                binding.boxContainer.setThermalPointTemperature(page, "%.1f".format(temperature))
            }
        }

        offLineViewModel.olmtResultLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (it.data != null) {
                    offLineViewModel.viewWidth = binding.boxContainer.width
                    offLineViewModel.viewHeight = binding.boxContainer.height
                    val image = ImageView(requireContext())
                    image.setImageBitmap(offLineViewModel.firstTimeInitThermalImage)
                    binding.frameLayout.removeAllViews()
                    binding.frameLayout.addView(image)
                }
            }
        }
        offLineViewModel.reloadOfflineFile()
    }

    /**
     * Points and boxes are placed by the container's layout size and measured on its shown size:
     * both are the size it was laid out in.
     */
    private fun fitContainer() {
        offLineViewModel.viewWidth = binding.boxContainer.width
        offLineViewModel.viewHeight = binding.boxContainer.height
        binding.boxContainer.layoutParams = binding.boxContainer.layoutParams.apply {
            width = binding.boxContainer.width
            height = binding.boxContainer.height
        }
    }

    /**
     * Marks the box's hottest and coldest points and shows its maximum, minimum and average.
     */
    private fun showBoxTemperature(boxId: Int, rect: RectF) {
        val region = offLineViewModel.getRegionTemperature(boxId, 0, rect) ?: return
        binding.boxContainer.updateBoxChange(region)
        val info = offLineViewModel.getRectTemperature(rect) ?: return
        binding.statusText.text = "%.1f / %.1f / %.1f".format(
            offLineViewModel.toDisplayTemperature(info.maxTemperature),
            offLineViewModel.toDisplayTemperature(info.minTemperature),
            offLineViewModel.toDisplayTemperature(info.avgTemperature)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        offLineViewModel.clear()
    }
}

/**
 * Draws the analysed area (the whole view when [isFull], else only its part under the picture)
 * and saves it with the picture as its thumbnail.
 */
internal fun captureAreaFor(fragment: OffLineFragment, view: View, isFull: Boolean) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val picture = fragment.offLineBinding.frameLayout
    val area = if (isFull) bitmap else Bitmap.createBitmap(bitmap, picture.left, picture.top, picture.width, picture.height)
    val buffer = ByteArrayOutputStream()
    area.compress(Bitmap.CompressFormat.JPEG, 100, buffer)
    // the comment and the measuring settings go into the picture's info before it is written
    val points = fragment.offLineViewModel.picInfo?.tempCtrlCfg?.specialPointTemp
    fragment.offLineViewModel.applyEditedConfig(
        points?.maxPointParam?.bEnable ?: 0, points?.minPointParam?.bEnable ?: 0, points?.centerPointParam?.bEnable ?: 0,
        SparseArray(), SparseArray()
    )
    fragment.offLineViewModel.saveOfflineImage(false, buffer.toByteArray())
}
