/*
 * Provides a base dialog fragment whose content is a data-binding layout chosen by the subclass
 * through getLayoutId. onCreateView inflates that layout into binding. onStart then sets up the
 * dialog window with the stored size, background drawable, dim amount and outside-touch flag, so
 * setSize takes effect when called before onStart.
 */
package hik.common.yyrj.uicommon.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import hik.common.ui.uicommon.DrawableIds
import hik.common.yyrj.uicommon.util.UiUtils

/**
 *  @description: DataBinding 对话框基类, 提供了基础的功能
 */
abstract class BindingDialogFragment<VDB : ViewDataBinding> : DialogFragment() {
    private var cancelOnTouchOutside: Boolean = false

    private var width: Int = 0
    private var height: Int = 0

    private var dimAmount: Float = 0.6f

    private var backgroundResId: Int = DrawableIds.dialog_background

    abstract fun getLayoutId(): Int

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * Assigned in onCreateView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VDB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Default size of 256 x 168 dp, converted to pixels. It is assigned only when no size was set, and
        // onStart applies whatever width and height hold at that point.
        if (this.width == 0 && this.height == 0) {
            this.width = UiUtils.dpToPx(256)
            this.height = UiUtils.dpToPx(168)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Lets LiveData expressions in the layout observe with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.apply {
            setCanceledOnTouchOutside(cancelOnTouchOutside)
            val window = window
            window?.apply {
                setLayout(width, height)
                this.setBackgroundDrawableResource(backgroundResId)
                val attributes = this.attributes
                attributes.dimAmount = dimAmount
                // Writing the attributes back is what makes the window apply the changed dim
                // amount.
                this.attributes = attributes
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        // Commits a removal of this fragment from the manager before the base show adds it again
        // under tag.
        transaction.remove(this).commit()
        super.show(manager, tag)
    }


    companion object
}
