/*
 * Builds a FrameLayout holding three panels, all hidden at first and each tagged with a MenuType:
 * a brightness seek bar, a contrast seek bar and a paged pseudo-color list. The seek bars pass
 * their value on only when a drag ends, and show a floating value cursor while dragging that fades
 * out 800 ms after release. The pager keeps exactly one PseudoBean selected, matching the current
 * page, remembers its index and reports the choice. setPseudo shows only the pager or hides
 * everything, and dataSelectionRestore puts the remembered index back without reporting it.
 * applyColorScheme turns the labels and list items to a given rotation.
 */
package com.dalsabex.viewer.preview.menu.secondMenu

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalsabex.library.ext.getPendingRunnable
import com.dalsabex.library.ext.setPendingRunnable
import com.dalsabex.viewer.databinding.SeekBarPanelBinding
import com.dalsabex.viewer.preview.menu.firstMenu.MenuType
import com.dalsabex.viewercommon.ext.animateRotation
import com.dalsabex.viewercommon.provider.UsbModuleLister
import com.dalsabex.viewercommon.result.display.PseudoBean
import com.dalsabex.viewercommon.result.usb.UsbThermometryModule

class SecondMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? =null, defStyleAttrs: Int =0
): FrameLayout(context, attrs,defStyleAttrs) {

    private var onBrightnessChangedListener : ((Int)->Unit)? =null
    private var onContrastChangedListener : ((Int)->Unit)? =null
    private var brightness = 50
    private var constrast = 50
    private var binding1:SeekBarPanelBinding? =null
    private lateinit var pseudoColorList: ViewPager2
    private var binding2:SeekBarPanelBinding? =null
    private var onPseudoColorSelectedListener: ((PseudoBean)->Unit)? =null
    private lateinit var pseudoColorListAdapter: PseudoColorListAdapter
    /**
     * Kept as a field so setPseudo and dataSelectionRestore can detach and reattach the same
     * instance.
     */
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback
    /**
     * Index of the chosen pseudo color, set by page changes and restorePseudoColor, and applied to
     * the pager by dataSelectionRestore.
     */
    private var selectedIndex = 0
    private lateinit var pseudoColors: List<PseudoBean>


    /**
     * Children are added in the order brightness, contrast, pager, and each carries a MenuType tag
     * that setPseudo relies on.
     */
    init {
        removeAllViews()
        // 亮度/对比度面板
        binding1 = createSeekBarRow(MenuType.BRIGHTNESS) {
            brightness = it
            onBrightnessChangedListener?.invoke(it)
            }
        binding2 = createSeekBarRow(MenuType.CONTRAST) {
            constrast = it
            onContrastChangedListener?.invoke(it)
            }
        // 伪彩面板
        setupPseudoColorList()
    }

    private fun createSeekBarRow(type: MenuType, listener: ((Int) -> Unit)?) : SeekBarPanelBinding {
        // Inflates a hidden row tagged with its MenuType, adds it to this layout and returns the
        // binding so applyColorScheme can rotate its labels.
        val binding = SeekBarPanelBinding.inflate(LayoutInflater.from(context), this@SecondMenuView, false).apply {
            root.tag = type
            root.visibility = View.GONE
            seekBar.setOnSeekBarChangeListener(object :android.widget.SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress changes made by code skip the cursor update, so only user input
                    // moves it.
                    if(!fromUser) return
                    seekBar?.let {
                        updateCursor(this@apply)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Cancels any pending fade so the cursor stays put while the finger is down.
                    hideCursor(this@apply)

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The listener gets the value once here, when the drag ends, not on every
                    // progress step.
                    showCursor(this@apply)
                    seekBar?.let {
                        listener?.invoke(seekBar.progress)
                    }
                }

            })
        }
        addView(binding.root)
        return binding
    }
    private val screenWidth: Int
        get() = context.resources.displayMetrics.widthPixels
    private fun Int.dpToPx(): Int =
        ((this * context.resources.displayMetrics.density) + 0.5f).toInt()
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPseudoColorList() {
        if(isInEditMode) return
        pseudoColors = UsbModuleLister.listModules(UsbThermometryModule())
        pseudoColorList = ViewPager2(context).apply {
            setClipChildren(false)
            setClipToPadding(false)
            // 预加载页面
            offscreenPageLimit = 20
            // Tap handler given to the adapter: it scrolls to the tapped page and marks only that
            // bean selected, and onPageSelected then repeats the marking and reports the choice.
            val selectItem = { index : Int ->
                setCurrentItem(index)
                pseudoColors.forEachIndexed { i, pseudoBean ->
                    pseudoBean.selected.set(i == index)
                }

            }
            pseudoColorListAdapter = PseudoColorListAdapter(pseudoColors, selectItem)
            adapter = pseudoColorListAdapter
            // ViewPager2's first child is its internal RecyclerView, which takes the padding and
            // scroll settings below.
            val recycler = getChildAt(0) as RecyclerView
            recycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER)
            recycler.setClipToPadding(false)
            // 左右留白使当前项居中
            val padding = (screenWidth - 92.dpToPx()) shr 1
            recycler.setPadding(padding, 0, padding, 0)
            onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                // While setPseudo has this callback detached, page moves neither change selection
                // flags nor reach the listener.
                override fun onPageSelected(i: Int) {
                    super.onPageSelected(i)
                    pseudoColors.forEachIndexed { index, pseudoBean ->
                        pseudoBean.selected.set(index == i)
                    }
                    this@SecondMenuView.selectedIndex = i
                    onPseudoColorSelectedListener?.invoke(pseudoColors[i])
                }
            }
            registerOnPageChangeCallback(onPageChangeCallback)
            tag = MenuType.PSEUDO_COLOR
            visibility = View.GONE
        }
        // Added last, so it is the third child; its height is the same 92dp used for the side
        // padding.
        addView(pseudoColorList,LayoutParams(LayoutParams.MATCH_PARENT, 92.dpToPx()))
    }

    private fun showCursor(binding: SeekBarPanelBinding) {
        // Clearing first ensures only one fade is pending for the cursor at a time. The runnable
        // is stored on flCursor so that a later hideCursor can remove it.
        hideCursor(binding)
        val runnable = Runnable { fadeOutCursor(binding) }
        binding.flCursor.setPendingRunnable(runnable)
        binding.seekBar.postDelayed(runnable, 800)
    }

    private fun fadeOutCursor(binding :SeekBarPanelBinding) {
        CursorFadeAnimator(binding.flCursor).start()
    }


    private fun hideCursor(binding :SeekBarPanelBinding) {
        // Removes the fade posted by showCursor and stops a fade already running, leaving the
        // cursor where it is.
        binding.flCursor.getPendingRunnable()?.let { runnable ->
            if (runnable is Runnable) binding.seekBar.removeCallbacks(runnable)
        }
        binding.flCursor.clearAnimation()
    }

    private fun updateCursor(binding: SeekBarPanelBinding) {
        val progress = binding.seekBar.progress
        binding.tvCursor.text = progress.toString()
        // The progress is captured now, but positioning runs later in a message on the seek bar,
        // after this callback returns, and reads the widths at that time.
        binding.seekBar.post {
            positionCursor(binding.seekBar, progress, binding)
        }
    }


    private fun positionCursor(seekBar: AppCompatSeekBar, progress: Int, binding :SeekBarPanelBinding) {

        val pbWidth = seekBar.width
        val progressWidth = seekBar.progressDrawable.bounds.width()
        val thumpWidth = seekBar.thumb.bounds.width()
        Log.d("SecondPageBottomNavigationView", "updateCursorTextAndX: ${pbWidth} ${progressWidth} ${thumpWidth} ")

        // The cursor's center goes over the thumb: half the side space around the progress
        // drawable, plus progress/100 of its width, minus half the cursor width, offset by
        // seekBar.x. Because of the /100, progress is treated as out of 100. For example, widths
        // 600 and 560, progress 25 and cursor 40 give 20 + 140 - 20 = 140 px past seekBar.x.
        binding.flCursor.x = (seekBar.x+
                ((pbWidth - progressWidth) * 1.0f /2 +
                        progressWidth* 1.0f * progress / 100) -
                binding.flCursor.getWidth() * 1.0f / 2)
        binding.flCursor.visibility = View.VISIBLE
    }

    fun applyColorScheme(rotation: Int) {
        // Only the min, max and cursor labels rotate, and the seek bars keep their layout.
        binding1?.let {
            it.tvMin.animateRotation(rotation)
            it.tvMax.animateRotation(rotation)
            it.tvCursor.animateRotation(rotation)

        }

        binding2?.let {
            it.tvMin.animateRotation(rotation)
            it.tvMax.animateRotation(rotation)
            it.tvCursor.animateRotation(rotation)
        }

        Log.d(
            "SecondPageBottomNavigationView",
            "childCount: ${pseudoColorList.childCount}"
        )
        val recyclerView = pseudoColorList.getChildAt(0) as RecyclerView
        // Lets rotated item views draw outside their own bounds without being clipped.
        recyclerView.setClipChildren(false)
        // The adapter stores the mapped angle for rows bound later, while the visible rows below
        // are animated to the raw rotation.
        pseudoColorListAdapter.setRotation2(rotation.toFloat())
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Every position is checked, but findViewByPosition returns null for rows not laid out, so
        // only those are skipped; they get the adapter's angle when they are bound.
        for (firstVisiblePosition in 0 until pseudoColorListAdapter.itemCount) {
            val child = layoutManager.findViewByPosition(firstVisiblePosition) ?: continue
            child.animateRotation(rotation.toInt())
        }
    }

    fun setOnBrightnessChangedListener(onBrightnessChangedListener: (Int)->Unit){
        this.onBrightnessChangedListener =onBrightnessChangedListener
    }
    fun setOnContrastChangedListener(onContrastChangedListener: (Int)->Unit){
        this.onContrastChangedListener =onContrastChangedListener
    }
    fun setOnPseudoColorSelectedListener(onPseudoColorSelectedListener: (PseudoBean)->Unit) {
        this.onPseudoColorSelectedListener =onPseudoColorSelectedListener
    }

    /**
     * Hides every child, then shows only the pager when isPseudo is true, so false leaves all
     * panels hidden. The page callback is detached before the pager shows and reattached in
     * dataSelectionRestore, which is posted to run afterward.
     */
    fun setPseudo(isPseudo: Boolean) {
        val childCount = childCount
        if (childCount <=0) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = View.GONE
            // Every child must carry a MenuType tag, or this cast throws.
            val position = child.tag as MenuType
            if(isPseudo && position == MenuType.PSEUDO_COLOR) {
                pseudoColorList.unregisterOnPageChangeCallback(onPageChangeCallback)
                child.visibility = View.VISIBLE

                pseudoColorList.post {
                    dataSelectionRestore()
                }
            }

        }
    }

    /**
     * The page is set without smooth scrolling while the callback is detached, so moving to
     * selectedIndex is not reported to the selection listener. The callback is registered again
     * only after that move.
     */
    private fun dataSelectionRestore() {
        pseudoColors.forEachIndexed { index, pseudoBean ->
            pseudoBean.selected.set(index == selectedIndex)
        }
        pseudoColorList.setCurrentItem(selectedIndex, false)
        pseudoColorList.registerOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * 恢复伪彩选择
     */
    fun restorePseudoColor(color: Int){
        // Reads the module list again and marks the bean whose value equals color. With duplicate
        // values the last match sets selectedIndex, and with no match selectedIndex is unchanged
        // while every returned bean is unselected. The pager moves to the index on the next
        // setPseudo(true).
        Log.d("SecondPageBottomNavigationView", "updatePseudoColor: 恢复 $color")
        UsbModuleLister.listModules(UsbThermometryModule()).forEachIndexed { index, bean ->
            if(bean.value == color) {
                bean.selected.set( true)
                selectedIndex = index
            }else {
                bean.selected.set( false)
            }

        }

    }

    companion object {
        @JvmStatic
        fun setImageRes(view: ImageView, resId: Int) {
            view.setImageResource(resId)
        }
    }
}
